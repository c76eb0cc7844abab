/*
 * Lists the companies returned by the server, lets one be selected, and saves its server URL
 * before leaving the screen. onCreate prepares a progress dialog. onViewCreated registers a
 * connectivity receiver, attaches the adapter to companyArrayList and wires the Wi-Fi settings
 * button. Each onResume either shows the no-network layout or fetches the list through Retrofit.
 * The response is sorted by company name and handed to the adapter. Proceed stores the first
 * selected company's URL, opens the next screen depending on whether a user with an id is stored,
 * and finishes the activity.
 */
package driver.cab.com.ui.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import driver.cab.com.MainActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.SelectCompanyAdapter;
import driver.cab.com.communication.models.CompanyInfo;
import driver.cab.com.communication.request.RequestCompanyInfo;
import driver.cab.com.communication.response.CompaniesInfoResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.SelectCompanyActivity;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCompanyFragment extends BaseFragment implements NetworkStateReceiver.NetworkStateReceiverListener {
    public static final String TAG = SelectCompanyFragment.class.getName();
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.layout_no_net)
    View noNetLayout;
    private SelectCompanyAdapter adapter;
    /**
     * Starts empty and shared with the adapter. getCompaniesInfo replaces it with the response
     * list and passes that to the adapter too, so setSelected and proceed always read the list on
     * screen.
     */
    private List<CompanyInfo> companyArrayList = new ArrayList<>();
    Unbinder unbinder;
    private NetworkStateReceiver networkStateReceiver;
    private Button connectNetBtn;
    /**
     * Shown when a fetch starts and dismissed on response, on failure and in onDestroyView.
     */
    private Progress loading;

    public void dismiss() {
        if (loading != null)
            loading.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built once per fragment instance, and every fetch reuses it.
        loading = new Progress();
        loading.make(getContext());
        loading.setMessage(getString(R.string.please_wait));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_company, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered once the view exists and unregistered in onDestroy; this fragment's network
        // callbacks are empty, so the list reacts to connectivity only through onResume.
        requireActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SelectCompanyAdapter(getContext(), companyArrayList, this);
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
        connectNetBtn = noNetLayout.findViewById(R.id.connect_now);
        // Sends the user to Wi-Fi settings; returning triggers onResume, which retries the fetch
        // if online.
        connectNetBtn.setOnClickListener(view1 -> {
            Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            getContext().startActivity(wifiIntent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched on every resume while online. Offline, the overlay covers the
        // list, which keeps what it last had.
        if (Utils.isInternetAvailable(getContext())) {
            noNetLayout.setVisibility(View.GONE);
            getCompaniesInfo();
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requireActivity().unregisterReceiver(networkStateReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; dismissing the dialog afterwards stops it outliving the view.
        unbinder.unbind();
        dismiss();
    }

    @Override
    public void networkAvailable() {

    }

    @Override
    public void networkUnavailable() {

    }

    @OnClick(R.id.proceed_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.proceed_btn:
                String url = "";
                // The first selected company wins. If the loaded list has three companies and only
                // index 1 is selected, url becomes that company's server URL. With none selected,
                // or an empty list, url stays "" and a toast is shown.
                if (companyArrayList != null && companyArrayList.size() > 0) {
                    for (int i = 0; i < companyArrayList.size(); i++) {
                        if (companyArrayList.get(i).isSelected()) {
                            url = companyArrayList.get(i).getServerURL();
                            break;
                        }
                    }
                }
                if (url.isEmpty()) {
                    Toast.makeText(getContext(), "Please select company!", Toast.LENGTH_SHORT).show();
                } else {
                    // The URL is saved before any screen is started, so the next screen can read
                    // it.
                    SharedPrefers.saveString(getContext(), CommonKeys.PREF_COMPANY_URL, url);
                    Intent intent;
                    // A stored user with an id goes to the main screen. Otherwise the target
                    // depends on whether the server is the dev IP or a company URL is stored.
                    if (UserData.getUser(getContext()) != null && UserData.getUser(getContext()).getId() != null)
                        ActivityUtils.startMainScreen(getContext(), false);
                    else {
                        if (APIUtils.SERVER_IP.equals(APIUtils.DEV_IP) || !SharedPrefers.getString(getContext(), CommonKeys.PREF_COMPANY_URL, "").isEmpty())
                            intent = new Intent(getContext(), MainActivity.class);
                        else
                            intent = new Intent(getContext(), SelectCompanyActivity.class);
                        getContext().startActivity(intent);
                    }
                    // Both paths finish this activity, so back does not return to the company
                    // list.
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Keeps a single selection by clearing every flag and then setting one. pos must index the
     * current list, or get throws IndexOutOfBoundsException; every row is then redrawn.
     */
    public void setSelected(int pos) {
        for (CompanyInfo companyInfo : companyArrayList) {
            companyInfo.setSelected(false);
        }
        companyArrayList.get(pos).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    private void getCompaniesInfo() {
        loading.show();
        RequestCompanyInfo service = MyApplication.getApplication().getRetrofit().create(RequestCompanyInfo.class);
        Call<CompaniesInfoResponse> call = service.getCompaniesList();
        call.enqueue(new Callback<CompaniesInfoResponse>() {

            @Override
            public void onResponse(Call<CompaniesInfoResponse> call, Response<CompaniesInfoResponse> response) {
                // A non-2xx status or an empty body leaves the list as it was. The dialog is
                // dismissed in every case.
                if (response.isSuccessful()) {
                    CompaniesInfoResponse companiesResponse = response.body();
                    if (companiesResponse != null) {
                        companyArrayList = companiesResponse.getCompanySelections();
                        // Sorts by company name with String.compareTo, which is case-sensitive, so
                        // "Zeta" comes before "alpha" because uppercase letters have lower codes.
                        Collections.sort(companyArrayList, (a, b) -> a.getCompany().getCompanyName().compareTo(b.getCompany().getCompanyName()));
                        adapter.setData(companyArrayList);
                        adapter.notifyDataSetChanged();
                    }
                }
                dismiss();
            }

            @Override
            public void onFailure(Call<CompaniesInfoResponse> call, Throwable t) {
                dismiss();
            }
        });

    }
}
