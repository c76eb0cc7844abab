/*
 * Shows the driver's confirmed trips in a list. On view creation it emits a "getAssignedJobs"
 * request over the WebIO socket, and the registered listener parses the reply with Gson, keeps
 * trips scheduled less than two days ahead and passes them to filterData. filterData sorts them by
 * schedule time, moves ready-for-pickup trips to the front, doubles each regular trip into two
 * adapter rows and reapplies any search text already typed. A RefreshAssignList event on the
 * EventBus repeats the request. The socket listener and the bus registration last from onCreate to
 * onDestroy, while the bound views last only from onCreateView to onDestroyView.
 */
package driver.cab.com.confirmed_trips;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONObject;

public class ConfirmedTripsFragment extends BaseFragment {
    public static final String TAG = ConfirmedTripsFragment.class.getName();
    /**
     * Backing list shared with the adapter; each regular trip appears twice in a row and each
     * break once, so adapter positions are not trip indices.
     */
    public List<AssignListItems.AssignsJob> confirmedTripsList = new ArrayList<AssignListItems.AssignsJob>();
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.empty_text)
    FontTextView emptyText;
    @BindView(R.id.wayPointsBtn)
    CardView wayPointsBtn;
    @BindView(R.id.routeViewBtn)
    CardView routeViewBtn;
    @BindView(R.id.see_mani)
    FontTextView see_mani;
    @BindView(R.id.activeTripsTV)
    TextView activeTripsTV;
    @BindView(R.id.routeTripsTV)
    TextView routeTripsTV;
    @BindView(R.id.see_route_view)
    FontTextView see_route_view;

    SearchView searchViewAndroidActionBar;
    Unbinder unbinder;
    private Progress progress;
    private ConfirmedTripsAdapter adapter;
    private User u;
    private Handler mHandler = new Handler();
    /**
     * Set from the last successful reply and passed on whenever a single trip's detail screen is
     * opened.
     */
    private boolean forcedAcceptTrips = false;
    /**
     * Socket callback for "getAssignedJobs"; all parsing and UI work is posted to mHandler, which
     * runs it on the Looper of the thread that created the fragment.
     */
    private FixBugListener assignedTripsListListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("getAssignedJobs: " + result);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    // Any parse or date failure is caught here, so the list already on screen
                    // stays unchanged.
                    try {
                        AssignListItems user = new Gson().fromJson(result, AssignListItems.class);

                        if (user.isSuccess()) {
                            forcedAcceptTrips = user.isForcedAcceptTrips();
                            List<AssignListItems.AssignsJob> assignsJobList = new ArrayList<>();
                            Date currentDate = new DateTime().toDate();

                            // Keep only trips scheduled within the next two days
                            for (int i = 0; i < user.getAssigns().size(); i++) {
                                Date scheduleTime = DateUtils.convertStringDateTimeToDateTime(user.getAssigns().get(i).getScheduleTime()).toDate();
                                long daysDifference = DateUtils.daysBetween(currentDate, scheduleTime);
                                // Only day counts below 2 pass, so a count of 1 is kept and a
                                // count of 2 or more is dropped.
                                if (daysDifference < 2) {
                                    assignsJobList.add(user.getAssigns().get(i));
                                }
                            }

                            filterData(assignsJobList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (progress != null) progress.dismiss();
                }
            });

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs and creates the search view read by filterData
        // and searchQuery.
        setHasOptionsMenu(true);
        progress = new Progress();
        progress.make(getContext());

        EventBus.getDefault().register(this);
        // The listener is added here, before the first emit in onViewCreated, so that request's
        // reply has a receiver.
        WebIO.getInstance().addEvent("getAssignedJobs", assignedTripsListListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirmed_trips_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        see_mani.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        see_route_view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        activeTripsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        routeTripsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        u = UserData.getProfileInfo(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Falls back to "driver" when no profile or no role is stored.
        String role = u != null && u.getProfileRole() != null ? u.getProfileRole() : "driver";
        adapter = new ConfirmedTripsAdapter(ConfirmedTripsFragment.this, confirmedTripsList, role);
        adapter.setEmpty(empty);
        adapter.setListener(new ConfirmedTripsAdapter.OnAssignJobClickListener() {
            @Override
            public void onClick(int position, int side) {
                if (Utils.isInternetAvailable(getActivity())) {
                    // Odd positions map to the even position before them, e.g. position 5 gives 4
                    // and position 4 stays 4, because each regular trip fills two adjacent rows.
                    int evenPosition = position % 2 != 0 ? position - 1 : position;
                    // A group id that is null, the text "null" or empty means a single trip and
                    // opens its detail screen; any other value opens the line trips screen for
                    // that group.
                    if (adapter.getItem(position).getGroupId() != null
                            && !adapter.getItem(position).getGroupId().equalsIgnoreCase("null")
                            && !adapter.getItem(position).getGroupId().isEmpty())
                        ActivityUtils.startLineTripsScreen(getContext(), adapter.getItem(position).getGroupId());
                    else
                        ActivityUtils.startAssignJobDetail(getContext(), adapter.getItem(position).getId(), forcedAcceptTrips, evenPosition);
                } else {
                    Utils.showError(getView(), getString(R.string.internet_not_enabled));
                }
            }
        });
        list.setAdapter(adapter);

        wayPointsBtn.setOnClickListener(v -> {
            ActivityUtils.startWayPointsScreen(requireContext());
        });

        // The route view button shows only when the showRouteView flag is set.
        if (Application_Constants.showRouteView) {
            routeViewBtn.setVisibility(View.VISIBLE);
        } else {
            routeViewBtn.setVisibility(View.GONE);
        }

        routeViewBtn.setOnClickListener(v -> {
            ActivityUtils.startTripsRouteScreen(requireContext());
        });

        // The spinner closes when the listener handles the reply, or in emitAssignList if the
        // request cannot be sent.
        progress.show();
        emitAssignList();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields because the view is gone while the fragment itself may live
        // on.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the same listener instance that onCreate added.
        WebIO.getInstance().remove("getAssignedJobs", assignedTripsListListener);
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Runs for each posted RefreshAssignList; the new list arrives later through
     * assignedTripsListListener.
     */
    @Subscribe
    public void Event(RefreshAssignList refreshAssignList) {
        emitAssignList();
    }

    private void emitAssignList() {
        JSONObject userData = new JSONObject();
        // When emit returns false no reply will arrive, so the spinner is closed here instead.
        if (!WebIO.getInstance().emit("getAssignedJobs", userData)) {
            progress.dismiss();
        }
    }

    /**
     * Rebuilds confirmedTripsList from the given trips; a null list leaves it empty, which the
     * adapter then shows.
     */
    private void filterData(List<AssignListItems.AssignsJob> list) {
        confirmedTripsList.clear();
        if (list != null) {
            // First pass orders by schedule time, and a time that fails to parse compares as equal
            // to the other.
            Collections.sort(list, new Comparator<AssignListItems.AssignsJob>() {
                @Override
                public int compare(AssignListItems.AssignsJob lhs, AssignListItems.AssignsJob rhs) {
                    try {
                        return DateUtils.getDateTimeObject(lhs.getScheduleTime()).compareTo(DateUtils.getDateTimeObject(rhs.getScheduleTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });

            // Collections.sort is stable, so this pass puts ready-for-pickup trips first while
            // keeping time order inside each group; e.g. [A 9:00 not ready, B 10:00 ready, C 11:00
            // ready] becomes [B, C, A].
            Collections.sort(list, (o1, o2) -> Boolean.compare(o2.isReadyForPickup(), o1.isReadyForPickup()));

            // Regular trips take two rows in the adapter, breaks take one
            for (int i = 0; i < list.size(); i++) {
                // For example [A trip, B break, C trip] becomes [A, A, B, C, C]: rows 0 and 1 are
                // A, row 2 is B, rows 3 and 4 are C.
                if (!list.get(i).isBreakObject() && !list.get(i).isBreakTrip())
                    for (int j = 0; j < 2; j++)
                        confirmedTripsList.add(list.get(i));
                else
                    confirmedTripsList.add(list.get(i));
            }
        }

        // The adapter first receives the full list; an active search then narrows it below.
        adapter.setFilter(confirmedTripsList);
        adapter.notifyDataSetChanged();

        // Reapplies the current query so fresh data still respects what the user has typed.
        if (searchViewAndroidActionBar.getQuery().toString() != null && searchViewAndroidActionBar.getQuery().toString().length() > 0) {
            searchQuery(searchViewAndroidActionBar.getQuery().toString());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search item is hidden, though its view is still set up, because filterData reads its
        // query.
        item.setVisible(false);

        searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(item);
        searchViewAndroidActionBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);

        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only clears focus; filtering already happens on every text change.
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchQuery(s);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Filters the full confirmedTripsList into a new list for the adapter without changing
     * confirmedTripsList, so clearing the query brings back every row; both copies of a trip match
     * together, so pairs stay adjacent.
     */
    public void searchQuery(String s) {

        if (confirmedTripsList != null) {
            List<AssignListItems.AssignsJob> filterdNames = filter(confirmedTripsList, s);
            adapter.setFilter(filterdNames);
        }
    }

    /**
     * Case-insensitive substring match on origin address, destination address, priority client
     * display name or trip id; an empty query matches every item.
     */
    private List<AssignListItems.AssignsJob> filter(List<AssignListItems.AssignsJob> mainList, String query) {
        query = query.toLowerCase();

        // A RealmList built with its public constructor here is a plain in-memory list, not tied
        // to a Realm.
        final List<AssignListItems.AssignsJob> filteredModeList = new RealmList<>();
        for (AssignListItems.AssignsJob model : mainList) {
            if (model.getJobOriginAddress().toLowerCase().contains(query)
                    || model.getJobDestinationAddress().toLowerCase().contains(query)
                    || model.getPriorityClient().getDisplayName().toLowerCase().contains(query)
                    || model.getTripId().toLowerCase().contains(query)) {
                filteredModeList.add(model);
            }
        }
        return filteredModeList;
    }
}
