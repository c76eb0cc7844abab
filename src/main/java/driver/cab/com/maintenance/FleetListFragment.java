/*
 * Shows the dispatch fleet as a searchable list whose data comes over the WebIO socket. onCreate
 * registers two socket listeners and onDestroy removes them. Each onResume emits
 * "getDispatchFleet"; the reply is posted to the handler, refills fleetList and passes the adapter
 * a copy. Search text filters fleetList by tracking number, driver display name or car number,
 * ignoring case. checkDriverIsFree stores the chosen fleet and asks for that driver's active
 * trips: a reply with assignments shows a busy dialog, and one with none opens the active-drivers
 * list for the stored fleet. One shared progress dialog covers both requests.
 */
package driver.cab.com.maintenance;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FleetListFragment extends BaseFragment {
    /**
     * Assigned by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView, so these views can only be used while the view exists.
     */
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.main)
    RelativeLayout main;
    /**
     * Handed to the adapter, which shows it from getItemCount whenever the displayed list has zero
     * items.
     */
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.empty_text)
    TextView emptyTextTV;

    private FleetListingAdapter adapter;

    /**
     * The adapter is built with this same list. It is cleared and refilled in place, never
     * reassigned, and each refresh hands the adapter a copy, replacing any filtered list.
     */
    private List<Fleet> fleetList;

    public static final String TAG = FleetListFragment.class.getName();

    Unbinder unbinder;

    /**
     * Created once in onCreate and shared by both requests: each request shows it, and it is
     * dismissed when emit fails, when either reply has been handled, or in onDestroyView.
     */
    private Progress mProgress;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructed the
     * fragment; the socket listeners use it to run their view and list updates there.
     */
    private Handler handler = new Handler();
    /**
     * The fleet awaiting a driver-status reply. checkDriverIsFree sets it; onResume, a failed emit
     * and a successful launch clear it, and driverStatusListener opens nothing while it is null.
     */
    private Fleet selectedFleet = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and the search view is never added.
        setHasOptionsMenu(true);

        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage(getString(R.string.please_wait));

        // Registered here and removed in onDestroy, so the listeners stay attached across view
        // re-creation and receive every reply for these two events while the fragment exists.
        WebIO.getInstance().addEvent("getDispatchFleet", fleetListener);
        WebIO.getInstance().addEvent("getDriverActiveTrips", driverStatusListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any earlier selection, so a driver-status reply that arrives after returning to
        // this screen opens no activity.
        selectedFleet = null;
        // Reloads the list on every resume, including the first one after onViewCreated.
        getFleetList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trips_in_progress, container, false);
        unbinder = ButterKnife.bind(this, view);
        emptyTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must exist before the adapter is built, because the adapter keeps this same reference as
        // its first data list.
        fleetList = new ArrayList<>();


        // Row taps are handled in the adapter's onBindViewHolder, which returns the fleet as the
        // activity result, so this callback body is empty here.
        adapter = new FleetListingAdapter(getContext(), this, fleetList) {
            @Override
            public void onClickListener(Fleet fleet) {

            }
        };
        // Set before setAdapter so the first getItemCount call can already toggle the empty view.
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
        if (mProgress != null) mProgress.dismiss();
    }

    public void getFleetList() {
        // The spinner is shown before the emit. When emit returns false no reply is expected, so
        // it is dismissed at once.
        mProgress.show();
        JSONObject request = new JSONObject();
        if (!WebIO.getInstance().emit("getDispatchFleet", request))
            mProgress.dismiss();
    }

    /**
     * Starts the availability check for a fleet's driver. The result arrives asynchronously in
     * driverStatusListener, which reads the fleet stored here.
     */
    public void checkDriverIsFree(Fleet selectedFleet) {
        this.selectedFleet = selectedFleet;
        mProgress.show();
        JSONObject request = new JSONObject();
        try {
            // If put fails, the JSONException is only logged and the request is still emitted
            // without a driver field.
            request.put("driver", selectedFleet.getDriver().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a failed emit the selection is also dropped, so no later reply can launch an activity
        // for it.
        if (!WebIO.getInstance().emit("getDriverActiveTrips", request)) {
            mProgress.dismiss();
            this.selectedFleet = null;
        }
    }


    private FixBugListener fleetListener = new FixBugListener() {
        @Override
        public void call(String event) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("getDispatchFleet: " + event);
                    // Parses the raw event string with Gson. Success replaces the whole list;
                    // failure shows the server message and leaves the current rows in place.
                    SelectFleetResponse response = new Gson().fromJson(event, SelectFleetResponse.class);
                    if (response.isSuccess()) {
                        fleetList.clear();
                        fleetList.addAll(response.getFleets());
                        // The search query is not applied again here, so after a refresh the full
                        // list shows even if the search field still holds text.
                        adapter.setFilter(new ArrayList<>(fleetList));
                        adapter.notifyDataSetChanged();
                    } else {
                        showDialog(response.getMessage());
                    }
                    // Runs in both branches, so the spinner closes whether the reply succeeded or
                    // failed.
                    if (mProgress != null) mProgress.dismiss();
                }
            });
        }
    };

    private FixBugListener driverStatusListener = new FixBugListener() {
        @Override
        public void call(String event) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("getDriverActiveTrips: " + event);
                    CommonResponse response = new Gson().fromJson(event, CommonResponse.class);
                    if (response.isSuccess()) {
                        // A count above zero means the driver still has assignments. For example,
                        // 2 shows the busy dialog and keeps selectedFleet, while 0 opens the
                        // active-drivers list and then clears it.
                        if (response.getAssigns() > 0) {
                            System.out.println("---getAssigns--" + response.getAssigns());
                            showBusyFleetDialog();
                        } else {
                            // selectedFleet can be null if onResume or a failed emit cleared it
                            // after the request was sent.
                            if (selectedFleet != null)
                                ActivityUtils.startActiveDriversListActivity(requireContext(), selectedFleet);
                            selectedFleet = null;
                        }
                    } else {
                        showDialog(response.getMessage());
                    }
                    if (mProgress != null) mProgress.dismiss();
                }
            });
        }
    };

    /**
     * Builds a dialog from dialog_layout that cannot be cancelled by back or outside taps. Its OK
     * button is the only way to dismiss it.
     */
    private void showDialog(String msg) {
        AlertDialog.Builder alert;
        alert = new AlertDialog.Builder(getContext());
        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        View convertView = inflater1.inflate(R.layout.dialog_layout, null);
        alert.setView(convertView);
        TextView message = convertView.findViewById(R.id.message);
        message.setText(msg);
        Button okBtn = convertView.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Makes the window background transparent so only the inflated layout's own background is
        // visible.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the addEvent calls in onCreate, using the same event names and listener
        // instances.
        WebIO.getInstance().remove("getDispatchFleet", fleetListener);
        WebIO.getInstance().remove("getDriverActiveTrips", driverStatusListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat
                .getActionView(searchViewMenuItem);
        searchViewAndroidActionBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        // Removes the default width limit so the expanded search view can span the action bar.
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);

        searchViewAndroidActionBar
                .setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String query) {
                        // Filters on every keystroke. Returning false leaves the SearchView's
                        // default handling in place.
                        searchQuery(query);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Filtering has already happened in onQueryTextChange, so submit only
                        // takes focus away and returns true to mark the event as handled.
                        searchViewAndroidActionBar.clearFocus();
                        return true;
                    }
                });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Always filters the full fleetList rather than the list currently shown, so deleting
     * characters widens the results again.
     */
    public void searchQuery(String charText) {
        List<Fleet> list = new ArrayList<>();
        list = queryFilter(fleetList, charText);
        adapter.setFilter(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list of the items in which any checked field contains the query, ignoring
     * case, and keeps the original order. An empty query matches every item with a non-null
     * tracking number, driver or car number.
     */
    private List<Fleet> queryFilter(List<Fleet> list, String query) {
        List<Fleet> fleetListCopy = new ArrayList<>();
        query = query.toLowerCase();
        for (Fleet item : list) {
            // && binds tighter than ||, so each null check guards only its own field. Example: the
            // query "Ab" becomes "ab", car number "XAB-1" becomes "xab-1", which contains it, so
            // the item is kept.
            if (item.getVehicleTrackingNumber() != null && item.getVehicleTrackingNumber().toLowerCase().contains(query.toLowerCase())
                    || (item.getDriver() != null) && item.getDriver().getDisplayName().toLowerCase().contains(query.toLowerCase())
                    || (item.getDriverCarNumber() != null) && item.getDriverCarNumber().toLowerCase().contains(query.toLowerCase())) {
                fleetListCopy.add(item);
            }
        }
        return fleetListCopy;
    }

    /**
     * Puts the text on the system clipboard as plain text labelled "Copied Text" and confirms with
     * a short toast.
     */
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), R.string.copy_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    /**
     * Warns that the selected fleet's driver is busy, using the end-trip layout. The cancel button
     * is hidden, so only OK remains, and it just dismisses the non-cancelable dialog.
     */
    public void showBusyFleetDialog() {
        AlertDialog.Builder alert;
        alert = new AlertDialog.Builder(getContext());
        LayoutInflater inflater1 = getLayoutInflater();
        View convertView = inflater1.inflate(R.layout.end_trip_dialog_layout, null);
        alert.setView(convertView);
        final TextView message = convertView.findViewById(R.id.message);
        TextView title = convertView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(getString(R.string.m24));
        Button okBtn = convertView.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.ok));
        Button noBtn = convertView.findViewById(R.id.cancel_btn);
        noBtn.setText(getString(R.string.no));
        noBtn.setVisibility(View.GONE);
        AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }


}
