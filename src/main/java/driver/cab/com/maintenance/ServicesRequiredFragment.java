/*
 * Shows the required maintenance services for the stored user token as a vertical list, newest
 * first, and can open an image from a URL in a full-screen dialog. onCreate builds the progress
 * dialog before any view exists. onCreateView inflates the layout and binds the RecyclerView, and
 * onViewCreated attaches an adapter over an empty list. onResume then fetches from the server each
 * time the fragment comes back to the foreground. The Retrofit callback sorts the result, hands it
 * to the adapter, and dismisses the progress dialog on both success and failure.
 */
package driver.cab.com.maintenance;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.DocumentImagePreViewDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.maintenance.models.MaintenanceModelSimple;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesRequiredFragment extends BaseFragment {
    public static final String TAG = ServicesRequiredFragment.class.getName();

    /**
     * Replaced as a whole by the response body on each successful fetch, then given to the adapter
     * through setData, so the list built in onViewCreated is not the one shown after a load.
     */
    private List<MaintenanceModelSimple> list;
    private ServicesRequiredAdapter adapter;
    /**
     * Created once in onCreate and reused for every fetch: it is shown before each request and
     * dismissed in both callbacks and in onDestroyView.
     */
    private Progress mProgress;
    private Handler handler = new Handler();
    /**
     * Holds the ButterKnife binding made in onCreateView so that onDestroyView can release the
     * bound view references.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage(getString(R.string.please_wait));

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen reloads the list.
        // The adapter already exists here because onViewCreated runs before onResume.
        getMaintenanceRequired();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_service_required, parent, false);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = new ArrayList<>();
        // The adapter receives this fragment as well as the list, giving it a reference through
        // which showImageViewerDialog can be reached.
        adapter = new ServicesRequiredAdapter(getContext(), this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mProgress != null) {
            mProgress.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();


        return super.onOptionsItemSelected(item);
    }


    /**
     * Get the required maintenance services, newest first
     */
    private void getMaintenanceRequired() {
        mProgress.show();
        // The token goes in with a "JWT " prefix. A response that is unsuccessful or null
        // leaves the adapter showing what it had before.
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .getMaintenanceRequired("JWT " + UserData.getToken(requireContext()))
                .enqueue(new Callback<List<MaintenanceModelSimple>>() {
                    @Override
                    public void onResponse(Call<List<MaintenanceModelSimple>> call, Response<List<MaintenanceModelSimple>> response) {
                        // Both checks are needed: a successful status with an empty body would
                        // otherwise hand null to the sort and the adapter.
                        if (response.isSuccessful() && response.body() != null) {
                            list = response.body();
                            // Sorts by creation time in descending order because the arguments are
                            // swapped. If A was created before B, compare(A, B) returns
                            // B.compareTo(A), which is positive, so B comes first. If either date
                            // fails to parse, the pair counts as equal, and Collections.sort,
                            // being stable, keeps their received order.
                            Collections.sort(list, (maintenanceModelSimple, t1) -> {
                                try {
                                    return DateUtils.getDateTimeObject(t1.getCreated()).compareTo(DateUtils.getDateTimeObject(maintenanceModelSimple.getCreated()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            });
                            adapter.setData(list);
                            // The whole list may have changed, so every row is refreshed rather
                            // than individual positions.
                            adapter.notifyDataSetChanged();
                        }
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<MaintenanceModelSimple>> call, Throwable t) {
                        t.printStackTrace();
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }

                    }
                });
    }

    /**
     * Show Image to full screen
     *
     * @param url image url
     */
    public void showImageViewerDialog(String url) {
        // Shows the image at url in a cancelable dialog on the activity's fragment manager under
        // the tag "checklist_dialog". requireActivity throws IllegalStateException if the fragment
        // is not attached.
        DocumentImagePreViewDialog paymentSuccessDialog = DocumentImagePreViewDialog.newInstance(requireActivity(), url, "");
        paymentSuccessDialog.setCancelable(true);
        paymentSuccessDialog.show(requireActivity().getSupportFragmentManager(), "checklist_dialog");
    }


}
