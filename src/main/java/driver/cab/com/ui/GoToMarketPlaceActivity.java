/*
 * Fetches marketplace trips over a socket event and lists them in a RecyclerView, with a search
 * box that narrows the list. onCreate registers a listener for "getMarketPlaceTrips", and each
 * onResume emits a request on that event. The reply reaches the listener, which moves to the main
 * thread, parses it with Gson and refills the shared list that the adapter was built on. onDestroy
 * unregisters the listener. The search menu filters that same list and hands the matches to the
 * adapter, so the full list is never changed by a search.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.adapter.GoToMarketPlaceAdapter;
import driver.cab.com.communication.models.MarketPlaceModel;
import driver.cab.com.communication.response.MarketplaceResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoToMarketPlaceActivity extends BaseActivity {
    public static final int REQUEST_RESULT = 0x1321;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty_msg)
    TextView emptyMsg;
    @BindView(R.id.empty)
    LinearLayout empty;
    Unbinder unbinder;
    private List<MarketPlaceModel> marketplaceList;
    private GoToMarketPlaceAdapter adapter;
    private Progress mProgress;
    private String assignCarType = "", otherDriverId = "";
    /**
     * A Handler created without a Looper binds to the thread that builds the activity, which is
     * the main thread, so posts to it run where views may be touched.
     */
    private Handler handler = new Handler();

    private FixBugListener marketListListner = new FixBugListener() {
        public void call(final String result) {
            // The socket layer calls call() on its own schedule, so parsing and every UI update
            // are posted to the main thread instead of running in the callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("getMarketPlaceTrips: " + result);
                    MarketplaceResponse response = new Gson().fromJson(result, MarketplaceResponse.class);
                    if (response.isSuccess()) {
                        // Clearing and refilling keeps the same list instance the adapter was
                        // given in onCreate, so notifyDataSetChanged shows the new rows without
                        // swapping lists.
                        marketplaceList.clear();
                        marketplaceList.addAll(response.getAssigns());
                        adapter.notifyDataSetChanged();
                    } else {
                        Utils.showError(main, response.getMessage());
                    }

                    // The progress dialog opened by getMarketPlaceList is closed for both a
                    // success and an error reply.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_to_market_place);
        mProgress = new Progress();
        mProgress.make(this);
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.marketplace, Fonts.helviteca.getName()));
        // The listener is registered here, before onResume sends the first request, so the first
        // reply cannot arrive unheard; onDestroy removes the same listener instance.
        WebIO.getInstance().addEvent("getMarketPlaceTrips", marketListListner);
        assignCarType = UserData.getProfileInfo(this).getDriverCar();
        list.setLayoutManager(new LinearLayoutManager(this));
        // This list is built after the listener is registered, but requests are sent only from
        // onResume, so any reply finds the list and adapter ready.
        marketplaceList = new ArrayList<>();
        adapter = new GoToMarketPlaceAdapter(marketplaceList) {
            @Override
            public void onClickListener(MarketPlaceModel model) {
            }
        };

        // The adapter gets the "empty" layout so it can show or hide the placeholder as the row
        // count changes.
        adapter.setEmpty(empty);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested again on every resume, so returning from another screen refreshes
        // the trips.
        getMarketPlaceList();
    }

    public void getMarketPlaceList() {
        mProgress.show();
        // emit returns false when the request is not sent; the spinner is then closed at once and
        // an error shown. On true the spinner stays open until the listener receives a reply.
        if (!WebIO.getInstance().emit("getMarketPlaceTrips", new JSONObject())) {
            mProgress.dismiss();
            Utils.showError(main, getString(R.string.error_occured));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getMarketPlaceTrips", marketListListner);
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchViewAndroidActionBar.setBackgroundColor(getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width instead of
        // its default cap.
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only clears focus; filtering has already been done on each keystroke,
                // and returning true marks the submit as handled.
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (marketplaceList != null) {
                    // Filtering always starts from the full loaded list, so deleting characters
                    // widens the results again.
                    List<MarketPlaceModel> filterModel = filter(marketplaceList, newText.toString());
                    adapter.setFilter(filterModel);
                }
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a new list holding every model whose origin, destination, client display name or trip
     * id contains the query, ignoring case. For example, the query "Main" becomes "main" and
     * matches an origin of "12 MAIN ST". An empty query is contained in every string, so it
     * returns all models.
     */
    private List<MarketPlaceModel> filter(List<MarketPlaceModel> models, String query) {
        query = query.toLowerCase();
        List<MarketPlaceModel> filterModel = new RealmList<>();
        for (MarketPlaceModel model : models) {
            if (model.getJobOriginAddress().toLowerCase().contains(query)
                    || model.getJobDestinationAddress().toLowerCase().contains(query)
                    || model.getPriorityClient().getDisplayName().toLowerCase().contains(query)
                    || model.getTripId().toLowerCase().contains(query)) {
                filterModel.add(model);
            }
        }
        return filterModel;
    }
}
