/*
 * Fetches the maintenance service types from the server, drops every entry whose type is "self",
 * and lets the user pick one to return to the caller as an activity result. onCreate builds the
 * views and the adapter and then starts the fetch. The Retrofit callback refills the shared list,
 * refreshes the adapter and toggles the empty view. Tapping an item stores it in map under its
 * adapter position and finishes with RESULT_OK. The save button returns the same map. The progress
 * dialog opened by Utils.showDialogs2 is dismissed on both the success and failure paths.
 */
package driver.cab.com.vehicle_maintenance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import driver.cab.com.R;
import driver.cab.com.communication.models.MaintenanceServicesTypes;
import driver.cab.com.communication.request.RequestGetServicestype;
import driver.cab.com.communication.response.GetServicesTypesResponce;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;
import driver.cab.com.vehicle_maintenance.adaptors.ServicesTypeAdapter;
import driver.cab.com.widgets.FontButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesTypeActivity extends BaseActivity {

    public static final int REQUEST_CODE = 2248;
    /**
     * Extra key under which the selections map is placed in the result Intent.
     */
    public static final String REQUEST_DATA = "sds3yy";
    @BindView(R.id.main)
    RelativeLayout main;
    /**
     * Shared with the adapter, and cleared and refilled in place on each successful fetch rather
     * than replaced.
     */
    private List<MaintenanceServicesTypes> list = new ArrayList<>();
    private Progress loading = null;
    private RecyclerView recyclerView;
    private ServicesTypeAdapter adapter;
    private LinearLayout emptyView;
    @BindView(R.id.save_btn)
    FontButton saveBtn;
    /**
     * Selections keyed by adapter position, so an item tapped at position 3 is stored under key 3.
     * HashMap is Serializable, so the whole map can travel as a single Intent extra.
     */
    HashMap<Integer, MaintenanceServicesTypes> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_type);
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.sercies_type), Fonts.helviteca.getName()));
        loading = new Progress();
        loading.make(this);
        loading.setMessage(getString(R.string.please_wait));
        // The save button starts hidden, so results normally come from tapping an item.
        saveBtn.setVisibility(View.GONE);
        emptyView = (LinearLayout) findViewById(R.id.null_list);
        recyclerView = (RecyclerView) findViewById(R.id.cardList);
        // Each tap records the item and finishes at once, so the returned map normally holds only
        // the tapped entry.
        adapter = new ServicesTypeAdapter(this, list) {
            @Override
            protected void onClickItem(int position, boolean isSelected, MaintenanceServicesTypes services) {
                map.put(position, services);
                Intent intent = new Intent();
                intent.putExtra(REQUEST_DATA, map);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The fetch starts only after the adapter is attached, so the callback's
        // notifyDataSetChanged reaches a RecyclerView that is already wired.
        getListfromServer();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow acts as back and never calls setResult, so the caller receives
            // Android's default RESULT_CANCELED.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns whatever selections map holds. With none, the caller gets an empty map with
     * RESULT_OK.
     */
    @OnClick(R.id.save_btn)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra(REQUEST_DATA, map);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void getListfromServer() {
        Utils.showDialogs2(this);
        RequestGetServicestype api = getRetrofit().create(RequestGetServicestype.class);
        Call<GetServicesTypesResponce> servicesTypesCall = api.getList();
        servicesTypesCall.enqueue(new Callback<GetServicesTypesResponce>() {
            @Override
            public void onResponse(Call<GetServicesTypesResponce> call, Response<GetServicesTypesResponce> response) {
                if (response.isSuccessful()) {
                    // Clearing first stops a repeated fetch from duplicating entries.
                    if (list.size() > 0)
                        list.clear();

                    if (response.body().getMaintenances() != null) {
                        for (int i = 0; i < response.body().getMaintenances().size(); i++) {
                            // The match is case-insensitive, so "Self" and "SELF" are dropped too.
                            // A null type is not "self", so the entry is kept.
                            if(!"self".equalsIgnoreCase(response.body().getMaintenances().get(i).getType())) {
                                list.add(response.body().getMaintenances().get(i));
                            }
                        }
                    }
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                    // The empty view shows when the server sent no entries or when every entry was
                    // filtered out as "self".
                    if (!list.isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);

                    }

                } else {
                    // an unsuccessful response usually carries no parsed body
                    String message = response.body() != null ? response.body().getMessage() : response.message();
                    Utils.showError(ServicesTypeActivity.this.getWindow().getDecorView().getRootView(), message);
                }
                // Dismissed after both branches, so the dialog closes whether or not the HTTP
                // status was successful.
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<GetServicesTypesResponce> call, Throwable t) {
                t.printStackTrace();
                // Network and conversion failures land here, and the user sees a generic internet
                // error rather than the throwable's message.
                Utils.showError(ServicesTypeActivity.this.getWindow().getDecorView().getRootView(), getString(R.string.error_internet));
                Utils.dissmissdialog();
            }
        });
    }
}
