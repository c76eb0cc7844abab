/*
 * Lists the driver's off-record assigned trips from a cached JSON copy kept in shared preferences,
 * with no network call. Each resume parses that JSON with Gson and refills the list. It then marks
 * each job shared or completed from the TripsSignatures records stored in Realm. The search action
 * filters the same list on every keystroke and hands the matches to the adapter, which is also
 * given the empty-state layout.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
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

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.OffRecordAssignedTripsAdapter;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.realmDB.TripsSignatures;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.SharedPrefers;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class OffRecordAssignedTripsActivity extends BaseActivity {

    public static final int REQUEST_RESULT = 4897;
    Unbinder unbinder;
    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.empty)
    LinearLayout empty;

    @BindView(R.id.main)
    RelativeLayout main;

    @BindView(R.id.empty_msg)
    TextView emptyMsg;

    /**
     * A single list instance is shared with the adapter. It is cleared and refilled in place,
     * never reassigned, so the adapter always sees current data.
     */
    private List<OffRecordAssignedTrip.AssignsJob> offRecordAssignedList;
    private OffRecordAssignedTripsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offrecord_assigned_trips);
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.off_rec_trips, Fonts.helviteca.getName()));
        list.setLayoutManager(new LinearLayoutManager(this));
        offRecordAssignedList = new ArrayList<>();
        adapter = new OffRecordAssignedTripsAdapter(offRecordAssignedList) {
            @Override
            public void onClickListener(OffRecordAssignedTrip assignedTrip) {
            }
        };
        adapter.setEmpty(empty);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on each resume, not just in onCreate, so it reflects the cached
        // trips and signature records as they stand when the screen returns to the foreground.
        setOfflineData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    private void setOfflineData() {
        try {
            String data = SharedPrefers.getString(this, Application_Constants.ASSIGNED_TRIPS, "");
            // An empty string is the default when nothing is cached, and then the list keeps its
            // previous contents. The list is only replaced when the parsed response reports
            // success. A JSON parse error lands in the catch before the clear, so it also leaves
            // the list untouched.
            if (!TextUtils.isEmpty(data)) {
                OffRecordAssignedTrip assignedTrip = new Gson().fromJson(data, OffRecordAssignedTrip.class);
                if (assignedTrip.isSuccess()) {
                    offRecordAssignedList.clear();
                    offRecordAssignedList.addAll(assignedTrip.getAssigns());
                    checkDBRecords();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * method for checking details in realm DB for shared/unshared trip from
     * list*/

    private void checkDBRecords() {
        Realm uiRealm;
        uiRealm = MyApplication.getApplication().getRealm();
        // Every stored signature record is compared against every job, so the cost is jobs times
        // records. A job matches when its track id equals a record's trip id ignoring case; for
        // example, track id ABC12 matches trip id abc12. Only the first matching record is used,
        // because of the break. Jobs with no match keep the shared and completed values that came
        // from the JSON.
        RealmResults<TripsSignatures> tripsSignatures = uiRealm.where(TripsSignatures.class).findAll();
        if (tripsSignatures != null && offRecordAssignedList != null) {
            for (int i = 0; i < offRecordAssignedList.size(); i++) {
                for (int j = 0; j < tripsSignatures.size(); j++) {
                    if (offRecordAssignedList.get(i).getTrackId().equalsIgnoreCase(tripsSignatures.get(j).getTripId())) {
                        offRecordAssignedList.get(i).setShared(tripsSignatures.get(j).isShared());
                        // Completed means a signature was captured. A non-null, non-empty base64
                        // string sets it to true, while a null or empty one resets it to false.
                        if (tripsSignatures.get(j).getBase64Sign() != null && tripsSignatures.get(j).getBase64Sign().length() > 0) {
                            offRecordAssignedList.get(i).setCompleted(true);
                        } else {
                            offRecordAssignedList.get(i).setCompleted(false);
                        }
                        break;
                    }
                }


            }
            adapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchViewAndroidActionBar.setBackgroundColor(getResources().getColor(R.color.white));
        // The maximum width removes the default cap, so the expanded search field can span the
        // toolbar.
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Submitting only hides the keyboard by dropping focus, because results are
                // already applied as the text changes.
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                if (offRecordAssignedList != null) {
                    // Filtering always starts from the full list rather than the subset on screen,
                    // so deleting characters widens the results again. The full list itself is not
                    // modified.
                    List<OffRecordAssignedTrip.AssignsJob> data = filter(offRecordAssignedList, newText);
                    adapter.setFilter(data);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    private List<OffRecordAssignedTrip.AssignsJob> filter(List<OffRecordAssignedTrip.AssignsJob> origList, String query) {
        // Matching is a case-insensitive substring search over origin, destination, priority
        // client display name and trip id, and it keeps the original order. For the query Air, a
        // job whose origin is Airport Rd matches because airport rd contains air. An empty query
        // matches every job.
        query = query.toLowerCase();
        final List<OffRecordAssignedTrip.AssignsJob> filteredList = new RealmList<>();
        for (OffRecordAssignedTrip.AssignsJob assign : origList) {
            final String text = assign.getJobOriginAddress().toLowerCase();
            final String text1 = assign.getJobDestinationAddress().toLowerCase();
            final String text2 = assign.getPriorityClient().getDisplayName().toLowerCase();
            final String tripID = assign.getTripId().toLowerCase();
            if (text.contains(query) || text1.contains(query) || text2.contains(query) || tripID.contains(query)) {
                filteredList.add(assign);
            }
        }
        return filteredList;
    }

    private void initEditTextListener() {

    }
}
