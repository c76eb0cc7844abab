/*
 * Fetches the driver's fleet vehicles from the server each time the screen resumes, lists them,
 * lets the user narrow the list by car number, model or colour from a search box, and returns the
 * chosen vehicle's id to the calling screen. vehiclesList is the shared state: requestAllFleets
 * refills it, the search filter reads it, and selectedVehicle scans it for the entry whose
 * selected flag is set. The Progress dialog is shown when a request starts and dismissed in each
 * response path of requestAllFleets. requestSelectedFleets sends one fleet id with Ion and, on
 * success, records the current time and leaves the screen.
 */
package driver.cab.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.VehiclesAdapter;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.FleetsResponse;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class ChangeVehicleActivity extends BaseActivity {

    public static final int REQUEST_RESULT = 4897;
    /**
     * Extra key under which the chosen fleet's id is put in the result intent built by
     * onViewClicked; the caller reads the id back with this key.
     */
    public static final String FLEET_ID = "fleet_id";
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.empty_msg)
    TextView emptyMsg;
    @BindView(R.id.change_btn)
    Button changeVehicleBtn;
    private VehiclesAdapter adapter;
    /**
     * The same list object is handed to the adapter in onCreate, so requestAllFleets changes its
     * contents in place instead of assigning a new list.
     */
    private List<Fleet> vehiclesList;
    private Progress mProgress;
    Unbinder unbinder;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_vehicle_list);

        // The dialog has to exist before onResume, because requestAllFleets shows it straight
        // away.
        mProgress = new Progress();
        mProgress.make(this);

        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.vehicle_selection),Fonts.helviteca.getName()));
        list.setLayoutManager(new LinearLayoutManager(this));
        vehiclesList = new ArrayList<>();
        // Selection is read later from the Fleet objects themselves through isSelected, not
        // through this click callback.
        adapter = new VehiclesAdapter(this, vehiclesList) {
            @Override
            public void onClickListener(Fleet fleet) {

            }
        };
        // The adapter is given the empty-state layout so it can show that layout when there is
        // nothing to list.
        adapter.setEmpty(empty);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is reloaded after each visit to
        // another screen, not only on first launch.
        requestAllFleets();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null check covers the case where onCreate did not get as far as creating the dialog;
        // dismissing here keeps no dialog attached to a finished activity.
        if (mProgress != null)
            mProgress.dismiss();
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchViewAndroidActionBar =
                (SearchView) MenuItemCompat.getActionView(searchItem);
        searchViewAndroidActionBar.setBackgroundColor(getResources().getColor(R.color.white));//set the searchview background color
        searchViewAndroidActionBar.setQueryHint(getResources().getString(R.string.search));
        // Integer.MAX_VALUE removes the width cap so the search field can stretch across the whole
        // action bar.
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled; filtering already happened as each
                // character was typed, so this only takes focus off the field.
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The filter always runs on the full vehiclesList rather than on the last filtered
                // result, so deleting characters brings back vehicles that an earlier query hid.
                if (vehiclesList != null) {
                    List<Fleet> list = filter(vehiclesList, newText.toString());
                    adapter.setFilter(list);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /* filter vehicles by number, model or color */
    private List<Fleet> filter(List<Fleet> fleets, String query) {
        // Lowercasing both the query and each field makes the match case-insensitive: the query
        // "Red" becomes "red" and matches the colour "Dark Red". An empty query is contained in
        // every string, so it keeps every vehicle.
        query = query.toLowerCase();

        final List<Fleet> filteredModelList = new RealmList<>();
        for (final Fleet fleet : fleets) {
            // A vehicle is kept when any one of the three fields contains the query. Each field
            // must be non-null, because toLowerCase is called on it directly.
            if (fleet.getDriverCarNumber().toLowerCase().contains(query) || fleet.getDriverCarModel().toLowerCase().contains(query) || fleet.getDriverCarColor().toLowerCase().contains(query)) {

                filteredModelList.add(fleet);
            }
        }
        return filteredModelList;
    }


    @OnClick(R.id.change_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_btn:
                // With nothing selected the user gets an alert and the screen stays open;
                // otherwise the id is returned with RESULT_OK and the activity finishes.
                Fleet fleet = selectedVehicle();
                if (fleet == null)
                    showAlert("Please select a vehicle to change!");
                else {
                    Intent intent = new Intent();
                    intent.putExtra(FLEET_ID, fleet.get_id());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private Fleet selectedVehicle() {

        // Returns the first Fleet whose selected flag is set, or null when the list is empty or no
        // vehicle is selected. It scans the full list, so a selection hidden by the current search
        // still counts.
        if (vehiclesList != null && vehiclesList.size() > 0) {
            for (int i = 0; i < vehiclesList.size(); i++) {
                if (vehiclesList.get(i).isSelected()) {
                    return vehiclesList.get(i);
                }
            }
        }
        return null;
    }

    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The custom layout supplies the title, the message and its own OK button, which dismisses
        // the dialog in place of the builder's standard buttons.
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        final TextView tvMessage = dialogView.findViewById(R.id.message);
        TextView tvTitle = dialogView.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.alert));
        tvMessage.setText(message); //message would be whatever the message is that u want to display
        Button btnPositive = dialogView.findViewById(R.id.ok_btn);

        final AlertDialog alertDialog = builder.create();

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    public void requestAllFleets() {
        mProgress.show();
        JSONObject parameters = new JSONObject();
        // The token is sent with a "JWT " prefix. The call is queued asynchronously, and its
        // callbacks update the list and the dialog.
        Call<FleetsResponse> call = MyApplication.getApplication().
                getRetrofit().
                create(RequestAPIs.class).
                requestAllFleetAPI("JWT " + UserData.getToken(this));
        call.
                enqueue(new Callback<FleetsResponse>() {
                    @Override
                    public void onResponse(Call<FleetsResponse> call, retrofit2.Response<FleetsResponse> response) {
                        FleetsResponse fleetsResponse = response.body();
                        // A null body means Retrofit could not produce a FleetsResponse, for
                        // example on a non-success HTTP status, so only the HTTP status message
                        // can be shown.
                        if (fleetsResponse == null) {
                            Utils.showNotifier(ChangeVehicleActivity.this, response.message(), "ERROR");
                            if (mProgress != null)
                                mProgress.dismiss();
                            return;
                        }
                        if (fleetsResponse.isSuccess()) {
                            // When the server reports success but returns an empty or missing
                            // fleet list, the list already on screen is left unchanged.
                            if (fleetsResponse.getFleets() != null && fleetsResponse.getFleets().size() > 0) {
                                // Clearing and refilling the shared list, then notifying the
                                // adapter, redraws the rows without replacing the adapter.
                                vehiclesList.clear();
                                vehiclesList.addAll(fleetsResponse.getFleets());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Utils.showNotifier(ChangeVehicleActivity.this, fleetsResponse.getMessage(), "ERROR");
                        }
                        if (mProgress != null)
                            mProgress.dismiss();
                    }

                    @Override
                    public void onFailure(Call<FleetsResponse> call, Throwable t) {
                        t.printStackTrace();
                        Utils.showNotifier(ChangeVehicleActivity.this, t.getMessage(), "ERROR");
                        if (mProgress != null)
                            mProgress.dismiss();
                    }
                });
    }

    public void requestSelectedFleets(Fleet fleet) {
        mProgress.show();

        // The fleet id goes as a form body parameter together with the same JWT authorization
        // header used by requestAllFleets.
        Ion.with(this).
                load(APIUtils.GET_ALL_FLEETS).
                addHeader("Authorization", "JWT " + UserData.getToken(this)).
                setBodyParameter("fleetId", fleet.get_id()).
                asString().
                setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // Only a non-null response string is parsed into a SelectFleetResponse
                        // with Gson.
                        if (result != null) {
                            Gson gson = new Gson();
                            SelectFleetResponse fleetResponse = gson.fromJson(result, SelectFleetResponse.class);
                            if (fleetResponse.isSuccess()) {
                                // On success the current time in milliseconds is saved under
                                // LAST_DATE before the toast is shown and the screen is closed
                                // through onBackPressed.
                                SharedPrefers.saveLong(ChangeVehicleActivity.this, CommonKeys.LAST_DATE, new Date().getTime());
                                Toast.makeText(ChangeVehicleActivity.this, fleetResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            } else {
                                showAlert(fleetResponse.getMessage());
                            }
                            if (mProgress != null)
                                mProgress.dismiss();
                        }
                    }
                });

    }
}
