/*
 * Shows the expense categories fetched from the server, filtered by a "type" extra ("vehicle" by
 * default, or "self"), and hands the tapped category back to the caller as the activity result.
 * onCreate hides the save button, sets up the progress helper, and attaches an adapter over the
 * shared list before getListfromServer starts the request. The callback rebuilds that list, adds
 * built-in Gasoline/Fuel and Miscellaneous entries, and refreshes the adapter. Picking a row puts
 * the category under REQUEST_DATA with RESULT_OK and finishes the activity.
 */
package driver.cab.com.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import driver.cab.com.widgets.FontButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewExpenseActivity extends BaseActivity {
    /**
     * Extra key under which the chosen category is put into the result intent.
     */
    public static final String REQUEST_DATA = "sds3yy";
    public static final int REQUEST_CODE = 2248;
    /**
     * Shared with the adapter; the server callback clears and refills it, then passes it back
     * through setData.
     */
    private List<MaintenanceServicesTypes> list = new ArrayList<>();
    private Progress loading = null;
    private ExpenseCategoryListAdapter adapter;
    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.save_btn)
    FontButton saveBtn;
    HashMap<Integer, MaintenanceServicesTypes> map = new HashMap<>();
    /**
     * Decides which categories the callback keeps; only "vehicle" and "self" add entries or set a
     * Miscellaneous type.
     */
    String type = "vehicle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_type);
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.select_category), Fonts.helviteca.getName()));
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        saveBtn.setVisibility(View.GONE);
        loading = new Progress();
        loading.make(this);
        loading.setMessage(getString(R.string.please_wait));
        emptyView = findViewById(R.id.null_list);
        recyclerView = findViewById(R.id.cardList);
        // The cast to Parcelable needs MaintenanceServicesTypes to implement it, or a tap throws
        // ClassCastException.
        adapter = new ExpenseCategoryListAdapter(AddNewExpenseActivity.this, list) {
            @Override
            protected void onClickItem(MaintenanceServicesTypes data) {
                Intent i = new Intent();
                i.putExtra(REQUEST_DATA, (Parcelable) data);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(AddNewExpenseActivity.this));
        recyclerView.setAdapter(adapter);
        // Called after the adapter is attached so the callback has an adapter to fill.
        getListfromServer();
    }

    @OnClick(R.id.save_btn)
    public void onViewClicked() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar Up button acts as the back button.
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
     * Builds the category list from the response. For example, with type "vehicle" and server
     * types ["self", "oil"], the list becomes [Gasoline/Fuel, oil, Miscellaneous (type
     * "expense")]. With type "self" it becomes [the self item, Miscellaneous (type "self")].
     */
    private void getListfromServer() {
        Utils.showDialogs2(AddNewExpenseActivity.this);
        getRetrofit().create(RequestGetServicestype.class).getList().enqueue(new Callback<GetServicesTypesResponce>() {
            @Override
            public void onResponse(Call<GetServicesTypesResponce> call, Response<GetServicesTypesResponce> response) {
                if (response.isSuccessful()) {
                    // Clearing first keeps a repeated fetch from adding entries twice.
                    if (!list.isEmpty()) {
                        list.clear();
                    }

                    if (response.body().getMaintenances() != null) {
                        for (int i = 0; i < response.body().getMaintenances().size(); i++) {
                            // The literal "self" is the receiver, so an item with a null type
                            // doesn't throw and counts as non-self, which puts it in the vehicle
                            // list.
                            if (type.equalsIgnoreCase("self") && "self".equalsIgnoreCase(response.body().getMaintenances().get(i).getType())) {
                                list.add(response.body().getMaintenances().get(i));
                            } else if (type.equalsIgnoreCase("vehicle") && !"self".equalsIgnoreCase(response.body().getMaintenances().get(i).getType())) {
                                list.add(response.body().getMaintenances().get(i));
                            }
                        }
                    }
                    if (type.equalsIgnoreCase("vehicle")) {
                        MaintenanceServicesTypes gasoline = new MaintenanceServicesTypes();
                        gasoline.setName("Gasoline/Fuel");
                        gasoline.setImageResId(R.drawable.gasoline_icon);
                        gasoline.setType("gasoline");
                        // Index 0 puts the fuel entry at the top of the vehicle list.
                        list.add(0, gasoline);
                    }
                    // Miscellaneous is appended last after every successful response. If type is
                    // neither "vehicle" nor "self", its type stays unset.
                    MaintenanceServicesTypes misc = new MaintenanceServicesTypes();
                    misc.setName("Miscellaneous");
                    misc.setImageResId(R.drawable.misc_icon);
                    if (type.equalsIgnoreCase("vehicle")) {
                        misc.setType("expense");
                    } else if (type.equalsIgnoreCase("self")) {
                        misc.setType("self");
                    }

                    list.add(misc);
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();

                    // Miscellaneous is always added on success, so the empty view ends up hidden
                    // on this path.
                    if (!list.isEmpty())
                        emptyView.setVisibility(View.GONE);
                    else
                        emptyView.setVisibility(View.VISIBLE);
                } else {
                    // error responses carry no parsed body
                    Utils.showError(getWindow().getDecorView().getRootView(),
                            response.body() != null ? response.body().getMessage() : response.message());
                }
                // Runs on both the success and the error branch, so the dialog from showDialogs2
                // is closed either way.
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<GetServicesTypesResponce> call, Throwable t) {
                t.printStackTrace();
                // Any transport or parsing failure shows the generic connection error, not a
                // server message.
                Utils.showError(getWindow().getDecorView().getRootView(), getString(R.string.error_internet));
                Utils.dissmissdialog();
            }
        });
    }

}
