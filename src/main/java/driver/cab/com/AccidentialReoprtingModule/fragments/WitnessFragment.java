/*
 * Collects up to two witnesses for an accident report, shows them in a single-column list, and on
 * proceed stores them with the saved report and posts them to the server as step 6. When the view
 * is created, the progress dialog and list are built, and then the stored report from shared
 * preferences and the intent's job id and tag are read. The add-witness dialog calls back into
 * this fragment, which appends each entry to dataList, the same list the adapter shows. Proceed
 * merges the list into the stored report, saves it, and submits it. On success the server's report
 * replaces the stored copy and the driver account screen opens with the saved tag and job id.
 */
package driver.cab.com.AccidentialReoprtingModule.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import driver.cab.com.AccidentialReoprtingModule.adapters.WitnessListAdapter;
import driver.cab.com.AccidentialReoprtingModule.dialogs.AddWitnessDialog;
import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.AccidentialReoprtingModule.models.Witness;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestAccidentReport;
import driver.cab.com.dialog.Progress;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WitnessFragment extends Fragment implements AddWitnessDialog.AddWitnessDialogClickListener {

    public final static String TAG = WitnessFragment.class.getName();

    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Stored report read from shared preferences; its id selects which report the submit call
     * updates.
     */
    private AccidentalReport lastSavedReport = null;
    /**
     * Read from the launching intent's extras and passed on unchanged to the next screen after a
     * successful submit.
     */
    private String jobId = "", tag = "";
    private WitnessListAdapter adapter;
    /**
     * Shared with the adapter; restoreLastSavedInfo may swap it for the stored report's own list,
     * after which new witnesses are added to that list object.
     */
    private List<Witness> dataList;
    private GridLayoutManager gridLayoutManager;
    /**
     * Progress dialog shown while the report is submitted and dismissed on every response or
     * failure path.
     */
    private Progress dialog;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_witnesses, parent, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, before any click can reach submitReportViaAPI, which shows and dismisses
        // it.
        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));
        setInitialViews();
    }

    private void setInitialViews() {
        // A span count of 1 makes the grid a single-column list.
        gridLayoutManager = new GridLayoutManager(requireActivity(), 1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Starts empty so the adapter always has a list, even when nothing was stored.
        dataList = new ArrayList<>();
        adapter = new WitnessListAdapter(requireActivity(), dataList);
        emptyView.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is set because it pushes restored data through adapter.setData.
        restoreLastSavedInfo();
    }

    private void restoreLastSavedInfo() {
        // The launching intent must carry extras, since getExtras is dereferenced directly;
        // missing keys fall back to "".
        jobId = requireActivity().getIntent().getExtras().getString("tag_job_id", "");
        tag = requireActivity().getIntent().getExtras().getString("tag_report", "");
        lastSavedReport = SharedPrefers.getAccidentalReport(Objects.requireNonNull(requireContext()));
        // Only a non-empty stored witness list replaces the fresh one; a stored report with zero
        // witnesses leaves the empty list in place.
        if (lastSavedReport != null && lastSavedReport.getWitnessess() != null && lastSavedReport.getWitnessess().size() > 0) {
            dataList = lastSavedReport.getWitnessess();
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recyclerView and emptyView are null, so no view work may run once the view
        // is destroyed.
        unbinder.unbind();
    }

    private boolean isValid() {
        return true;
    }

    @OnClick({R.id.add_more, R.id.proceed_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_more:
                // Sizes 0 and 1 open the dialog; at 2 an error notice appears instead, so the cap
                // is checked only before the dialog opens.
                if (dataList.size() < 2)
                    showAddWitnessDialog();
                else
                    Utils.showNotifier(requireActivity(),getString(R.string.you_can_include_a_maximum_of_two_witnesses),"ERROR");
                break;
            case R.id.proceed_btn:
                if (isValid())
                    saveReportAndProceed();
                break;
        }
    }

    private void showAddWitnessDialog() {
        // Passing this as the listener routes the dialog's Add and Cancel buttons to the two
        // callbacks below; it is shown with the platform fragment manager because it is an
        // android.app DialogFragment.
        AddWitnessDialog addWitnessDialog = AddWitnessDialog.newInstance(this, requireActivity());
        addWitnessDialog.show(requireActivity().getFragmentManager(), "dialog");
    }

    private void saveReportAndProceed() {
        // Re-reading the stored report keeps fields saved by other steps; only the witness list is
        // overwritten, and a new report is made if none is stored.
        lastSavedReport = SharedPrefers.getAccidentalReport(Objects.requireNonNull(requireContext()));
        if (lastSavedReport == null)
            lastSavedReport = new AccidentalReport();
        lastSavedReport.setWitnessess(dataList);
        // Saving before the network call keeps the witness list on the device even if the submit
        // fails.
        SharedPrefers.saveAccidentalReport(Objects.requireNonNull(getContext()), lastSavedReport);
        submitReportViaAPI();
    }

    @Override
    public void onAddWitnessDialogAddButtonClick(DialogFragment dialog, View parentView, String name, String address, String phone) {
        dialog.dismiss();
        Witness w = new Witness();
        w.setName(name);
        w.setAddress(address);
        w.setPhone(phone);
        // Appended to the shared list, then the adapter is refreshed in full.
        dataList.add(w);
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddWitnessDialogCancelButtonClick(DialogFragment dialog, View parentView) {
        dialog.dismiss();
    }

    private void submitReportViaAPI() {
        Utils.hideKeyboard(getView());
        dialog.show();
        RequestAccidentReport service = MyApplication.getApplication().getRetrofit().create(RequestAccidentReport.class);
        // Body shape is {"step":6,"witnessess":[{"name","address","phone"}...]}; with one witness
        // the array holds one object, and with none it is empty.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("step", 6);
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", dataList.get(i).getName());
                    obj.put("address", dataList.get(i).getAddress());
                    obj.put("phone", dataList.get(i).getPhone());
                    jsonArray.put(obj);
                }
            }
            jsonObject.put("witnessess", jsonArray);

        } catch (JSONException e) {
            // A JSON error is only printed; the request still goes out with whatever was built so
            // far.
            e.printStackTrace();
        }
        // The token is sent with a "JWT " prefix, and lastSavedReport is never null here because
        // saveReportAndProceed set it.
        Call<AccidentalReport> repos = service.saveAccidentalReport("JWT " + UserData.getToken(getContext()), lastSavedReport.get_id(), jsonObject.toString());

        repos.enqueue(new Callback<AccidentalReport>() {
            @Override
            public void onResponse(@NonNull Call<AccidentalReport> call, @NonNull Response<AccidentalReport> response) {
                // If the fragment is no longer attached, only the progress dialog is closed and no
                // screen or notice is touched.
                if (getActivity() == null) {
                    dialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    AccidentalReport rep = response.body();
                    if (rep != null) {
                        // The server's returned report replaces the stored one so later steps read
                        // the updated copy.
                        SharedPrefers.saveAccidentalReport(Objects.requireNonNull(WitnessFragment.this.requireContext()), rep);
                        ActivityUtils.startDriverAccountOfAccidentActivity(getContext(),tag,jobId);
                      } else {
                        Utils.showNotifier(requireActivity(),response.message(),"ERROR");
                    }
                } else {
                    try {
                        // The error body's "message" field is shown; an unreadable body or missing
                        // key falls back to the HTTP status message.
                        JSONObject errorBackJsonObject = new JSONObject(response.errorBody().string());
                        Utils.showNotifier(requireActivity(), errorBackJsonObject.getString("message"),"ERROR");
                    } catch (Exception e) {
                        Utils.showNotifier(requireActivity(), response.message(),"ERROR");
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<AccidentalReport> call, @NonNull Throwable t) {
                t.printStackTrace();
                dialog.dismiss();
                Utils.showNotifier(getActivity(),t.getMessage(),"ERROR");
            }
        });

    }

}
