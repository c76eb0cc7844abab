package driver.cab.com.DispatcherModule.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.ui.fragments.ReadyTripsListFragment;
import driver.cab.com.DispatcherModule.ui.fragments.ReadyTripsMapFragment;
import driver.cab.com.R;
import driver.cab.com.communication.Events;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;

import org.json.JSONObject;

/**
 * The trips marked ready, as a list and on a map (two tabs). They are fetched over the
 * "getDispachReadyTrips" socket event: the first reply creates both fragments from its JSON,
 * later replies (after a trip was assigned from the map) go to their setData.
 */
public class MarkedReadyTripsActivity extends BaseActivity {
    /**
     * Request code of ActivityUtils.startAssignDriverListActivityResult.
     */
    private static final int ASSIGN_DRIVER_REQUEST = 4447;
    private static final String LIST_TAG = ReadyTripsListFragment.class.getName();
    private static final String MAP_TAG = ReadyTripsMapFragment.class.getName();

    private Handler handler = new Handler();
    private Progress mProgress;
    private ReadyTripsListFragment listFragment;
    private ReadyTripsMapFragment mapFragment;
    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marked_ready_trips);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.marked_ready), Fonts.helviteca.getName()));
        tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.list));
        tabs.addTab(tabs.newTab().setText(R.string.map));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showSelectedTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        listFragment = (ReadyTripsListFragment) getSupportFragmentManager().findFragmentByTag(LIST_TAG);
        mapFragment = (ReadyTripsMapFragment) getSupportFragmentManager().findFragmentByTag(MAP_TAG);

        mProgress = new Progress();
        mProgress.make(this);
        WebIO.getInstance().addEvent(Events.GET_READY_TRIPS, readyTripsListener);
        getReadyTrips();
    }

    @Override
    protected void onDestroy() {
        WebIO.getInstance().remove(Events.GET_READY_TRIPS, readyTripsListener);
        if (mProgress != null)
            mProgress.dismiss();
        super.onDestroy();
    }

    private void getReadyTrips() {
        mProgress.show();
        if (!WebIO.getInstance().emit(Events.GET_READY_TRIPS, new JSONObject())) {
            mProgress.dismiss();
            Utils.showError(findViewById(R.id.container), getString(R.string.error_occured));
        }
    }

    private FixBugListener readyTripsListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("getDispachReadyTrips: " + data);
            handler.post(() -> {
                if (mProgress != null)
                    mProgress.dismiss();
                AssignListItems response = new Gson().fromJson(data, AssignListItems.class);
                if (!response.isSuccess()) {
                    Utils.showError(findViewById(R.id.container), response.getMessage());
                } else if (listFragment == null || mapFragment == null) {
                    // The reply may come after the screen was left and its state saved; fragments
                    // missing from that state are made again by onCreate's fetch.
                    listFragment = ReadyTripsListFragment.newInstance(data);
                    mapFragment = ReadyTripsMapFragment.newInstance(data);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, listFragment, LIST_TAG)
                            .add(R.id.container, mapFragment, MAP_TAG)
                            .commitNowAllowingStateLoss();
                    showSelectedTab();
                } else {
                    listFragment.setData(response);
                    mapFragment.setData(response);
                }
            });
        }
    };

    private void showSelectedTab() {
        if (listFragment == null || mapFragment == null)
            return;
        boolean isList = tabs.getSelectedTabPosition() != 1;
        getSupportFragmentManager().beginTransaction()
                .show(isList ? listFragment : mapFragment)
                .hide(isList ? mapFragment : listFragment)
                .commitAllowingStateLoss();
    }

    /**
     * A trip assigned from the map's dialog comes back here; the ready trips are fetched again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ASSIGN_DRIVER_REQUEST && resultCode == RESULT_OK)
            getReadyTrips();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
