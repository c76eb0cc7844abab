/*
 * Collects a report's text and, in grievance mode, the trip stage it happened at, then sends both
 * to the server through Retrofit. onViewCreated reads the job id and report type from the host
 * activity's intent, fills the stage spinner and wires the submit button. The spinner listener
 * keeps incidentAt current, and submitReport posts the text, stage, job id and type with the
 * stored token. A progress dialog built in onViewCreated is shown for the request and dismissed in
 * both callbacks; on success the host activity closes shortly after a success notice.
 */
package driver.cab.com.grievanceReport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.request.RequestAccidentReport;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrievanceReportFragment extends Fragment {
    /**
     * Full class name; the host activity passes it to Fragment.instantiate as the class to create
     * and also uses it as the fragment's tag.
     */
    public final static String TAG = GrievanceReportFragment.class.getName();
    Unbinder unbinder;
    @BindView(R.id.driverGrievanceET)
    EditText driverGrievanceET;
    @BindView(R.id.proceed_btn)
    Button submitBtn;
    @BindView(R.id.incident_address)
    Spinner incidentAddress;
    @BindView(R.id.incidentAtTv)
    FontTextView incidentAtTv;
    @BindView(R.id.spinnerLayout)
    FrameLayout spinnerLayout;
    /**
     * Stays empty unless the intent carries "tag_job_id"; sent as-is with the report.
     */
    private String jobId = "";
    private Progress dialog;
    private TargetLocation source;
    /**
     * Report mode from "tag_report"; it decides spinner visibility and is sent as the report's
     * type.
     */
    private String type = "";
    private List<String> eventsList;
    /**
     * Trip stage picked in the spinner; stays empty while the blank first entry is selected or the
     * spinner is hidden.
     */
    private String incidentAt="";

    public GrievanceReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_grievance_report, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));
        if (requireActivity().getIntent().hasExtra("tag_job_id")) {
            jobId = requireActivity().getIntent().getStringExtra("tag_job_id");
        }
        if (requireActivity().getIntent().hasExtra("tag_report")) {
            type = requireActivity().getIntent().getStringExtra("tag_report");
        }

        setServiceTypes();

        // A type other than these two leaves the spinner views as the layout declares them.
        if (type.equalsIgnoreCase("grievance")) {
            incidentAtTv.setVisibility(View.VISIBLE);
            incidentAddress.setVisibility(View.VISIBLE);
            spinnerLayout.setVisibility(View.VISIBLE);
        }else if(type.equalsIgnoreCase("itemlost")){
            incidentAtTv.setVisibility(View.GONE);
            incidentAddress.setVisibility(View.GONE);
            spinnerLayout.setVisibility(View.GONE);
        }

        submitBtn.setOnClickListener(v -> {
            // Only an empty text box is rejected; the stage may stay blank.
            if (driverGrievanceET.getText().toString().isEmpty()) {
                Utils.showNotifier(requireActivity(), requireActivity().getString(R.string.please_write_some_things), "ERROR");
            } else {
                submitReport(driverGrievanceET.getText().toString(),incidentAt);
            }
        });
    }

    private void setServiceTypes() {
        eventsList = new ArrayList<>();
        // Blank first entry, so choosing index 0 sends an empty stage.
        eventsList.add("");
        eventsList.add(getString(R.string.enroute_to_pick_up));
        eventsList.add(getString(R.string.on_arrival));
        eventsList.add(getString(R.string.onway_to_drop_off));
        eventsList.add(getString(R.string.trip_completion));
        eventsList.add(getString(R.string.trip_cancellation));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item_tv, eventsList);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_drop_down);
        // Apply the adapter to the spinner
        incidentAddress.setAdapter(adapter);
        incidentAddress.setSelection(0);
        incidentAddress.setOnItemSelectedListener(eventTypeListener);
    }

    private AdapterView.OnItemSelectedListener eventTypeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes eventsList in the adapter's order, so position 2 yields the
            // on-arrival label.
            incidentAt = eventsList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private void submitReport(String reportDetail,String tripStage) {
        // The dialog stays up until one of the callbacks below dismisses it.
        Utils.hideKeyboard(getView());
        dialog.show();

        RequestAccidentReport mRequestDriverGrievance = MyApplication.getApplication().getRetrofit().create(RequestAccidentReport.class);
        // The auth header is the saved token prefixed with "JWT "; the remaining arguments go in
        // the order job id, stage, text, type.
        Call<CommonResponse> req = mRequestDriverGrievance.submitGrievanceReport("JWT " + UserData.getToken(getContext()),
                jobId,tripStage, reportDetail, type);

        req.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    CommonResponse mGrievanceResponse = response.body();
                    // A successful status with no body is treated as an error and shows the HTTP
                    // status message.
                    if (mGrievanceResponse != null) {
                        Activity activity = getActivity();
                        // The fragment may be detached by the time the reply arrives; then no
                        // notice shows and nothing is finished.
                        if (activity != null) {
                        Utils.showNotifier(activity, activity.getString(R.string.rg_rprt_sub), "SUCCESS");
                        Handler handler = new Handler();
                        // Waits 500 ms so the success notice is seen before the activity closes.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                activity.finish();
                            }
                        }, 500);
                        }
                    } else {
                        Utils.showNotifier(getActivity(), response.message(), "ERROR");
                    }
                } else {
                    try {
                        // For error statuses the body is read as JSON with a "message" field; if
                        // reading or parsing fails, the HTTP status message is shown instead.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Utils.showNotifier(getActivity(), jObjError.getString("message"), "ERROR");
                    } catch (Exception e) {
                        Utils.showNotifier(getActivity(), response.message(), "ERROR");
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                // On a network or conversion failure the dialog closes first, then the throwable's
                // message is shown.
                dialog.dismiss();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the address parcel returned by the map screen, only for its request code with a
        // RESULT_OK result.
        if (requestCode == MapActivity.REQUEST_MAP_CODE && resultCode == Activity.RESULT_OK) {
            source = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
        }
    }

}
