package driver.cab.com.DynamicFareModule.ui;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * En-route screen of a company (dynamic-fare) trip, hosted by CompanyDriverOnWayActivity with its
 * extras ("jobId", "TYE"). It loads the trip over getDispatchInformationv2, keeps it in the local
 * trip row and moves it onway, arrived, started, completed over dispatchInformationv2; at
 * completed it hands over to the company finish screens, as the trips route does.
 */
public class MultiDynamicFareCompanyDriverOnHisWayFragment extends BaseLocationFragment implements View.OnClickListener {
    public static final String TAG = MultiDynamicFareCompanyDriverOnHisWayFragment.class.getName();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String jobId;
    private TripInfo jobInfo;
    private TextView name;
    private TextView status;
    private TextView address;
    private Button jobStatusBtn;

    /**
     * True when the stored trip row is for this job (ids compared ignoring case), so the stored
     * progress is kept. A null row, or a row without a job id, gives false.
     */
    public static boolean haveSameJOb(TripObject tripObject, String jobId) {
        if (tripObject == null) {
            return false;
        }
        try {
            return tripObject.getJobId().equalsIgnoreCase(jobId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private final FixBugListener jobInfoListener = new FixBugListener() {
        @Override
        public void call(final String res) {
            Utils.print("getDispatchInformationv2: " + res);
            mHandler.post(() -> {
                TripResponse response = new Gson().fromJson(res, TripResponse.class);
                if (response == null || !response.isSuccess() || response.getDispatch() == null) {
                    if (response != null && getView() != null) {
                        Utils.showError(getView(), response.getMessage());
                    }
                    return;
                }
                jobInfo = response.getDispatch();
                SQLiteDatabaseHandler.getHandler(getContext());
                TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobInfo.getId());
                if (!haveSameJOb(tripObject, jobInfo.getId())) {
                    SQLiteDatabaseHandler.addTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                }
                showTrip();
            });
        }
    };

    private final FixBugListener onInformationResponse = new FixBugListener() {
        @Override
        public void call(final String res) {
            Utils.print("dispatchInformationv2: " + res);
            mHandler.post(() -> {
                TripResponse response = new Gson().fromJson(res, TripResponse.class);
                if (response == null || !response.isSuccess() || response.getDispatch() == null) {
                    if (response != null && getView() != null) {
                        Utils.showError(getView(), response.getMessage());
                    }
                    return;
                }
                if (jobInfo != null && !jobInfo.getId().equalsIgnoreCase(response.getDispatch().getId())) {
                    return;
                }
                jobInfo = response.getDispatch();
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                Utils.playStatusChangeTone(MyApplication.getApplication());
                if ("completed".equalsIgnoreCase(jobInfo.getJobStatus())) {
                    openFinish();
                } else if ("cancelled".equalsIgnoreCase(jobInfo.getJobStatus())) {
                    SQLiteDatabaseHandler.deleteTripFromDB(getContext(), jobInfo.getId());
                    ActivityUtils.startMainScreen(requireContext(), false);
                    requireActivity().finish();
                } else {
                    showTrip();
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebIO.getInstance().addEvent("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().addEvent("dispatchInformationv2", onInformationResponse);
        jobId = getArguments() != null ? getArguments().getString("jobId") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_company_dynamic_fare_on_his_way, container, false);
        name = v.findViewById(R.id.name);
        status = v.findViewById(R.id.status);
        address = v.findViewById(R.id.address);
        jobStatusBtn = v.findViewById(R.id.job_status_btn);
        jobStatusBtn.setOnClickListener(this);
        v.findViewById(R.id.call).setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SQLiteDatabaseHandler.getHandler(getContext());
        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobId);
        if (tripObject != null) {
            jobInfo = new Gson().fromJson(tripObject.getJobInfo(), TripInfo.class);
        }
        showTrip();
        getJobInfo();
    }

    private void getJobInfo() {
        Location current = LocationUtils.checkLocationPoints();
        if (current == null) {
            Toast.makeText(getContext(), getString(R.string.wait_location), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            object.put("latitude", current.getLatitude());
            object.put("longitude", current.getLongitude());
            WebIO.getInstance().emit("getDispatchInformationv2", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the member, the address to head to (the pickup until the member is on board, then the
     * drop-off) and the next status on the button.
     */
    private void showTrip() {
        if (jobInfo == null || getView() == null) {
            jobStatusBtn.setVisibility(View.GONE);
            return;
        }
        if (jobInfo.getPriorityClientBean() != null) {
            name.setText(jobInfo.getPriorityClientBean().getDisplayName());
        }
        String jobStatus = jobInfo.getJobStatus() == null ? "onway" : jobInfo.getJobStatus();
        status.setText(jobStatus);
        boolean onBoard = jobStatus.equalsIgnoreCase("started");
        address.setText(onBoard ? jobInfo.getJobDestinationAddress() : jobInfo.getJobOriginAddress());
        jobStatusBtn.setVisibility(View.VISIBLE);
        if (jobStatus.equalsIgnoreCase("arrived")) {
            jobStatusBtn.setText(R.string.start_trip);
        } else if (onBoard) {
            jobStatusBtn.setText(R.string.end_trip);
        } else {
            jobStatusBtn.setText(R.string.arrived);
        }
    }

    private String nextStatus() {
        String jobStatus = jobInfo.getJobStatus() == null ? "onway" : jobInfo.getJobStatus();
        if (jobStatus.equalsIgnoreCase("arrived")) {
            return "started";
        } else if (jobStatus.equalsIgnoreCase("started")) {
            return "completed";
        }
        return "arrived";
    }

    private void notifyClient(String jobStatus) {
        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", jobStatus);
            object.put("jobId", jobInfo.getId());
            Location current = LocationUtils.checkLocationPoints();
            if (current != null) {
                object.put("latitude", current.getLatitude());
                object.put("longitude", current.getLongitude());
            }
            if (!WebIO.getInstance().emit("dispatchInformationv2", object)) {
                Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The company finish path of the trips route: the finish confirmation for trips shown with no
     * fare, the signature screen for signature-only trips, else the company receipt.
     */
    private void openFinish() {
        if (jobInfo.getDisplayMode() != null && jobInfo.getDisplayMode().equalsIgnoreCase("none")) {
            ActivityUtils.startFinishConfirmationActivity(requireActivity(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
        } else if (jobInfo.isTakeSignaturesOnly()) {
            ActivityUtils.startCompanySignatureActivityNew(requireActivity(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
        } else {
            ActivityUtils.startCompanyReceiptActivity(requireContext(), jobInfo.getId(), jobInfo.getJobType());
        }
        requireActivity().finish();
    }

    @Override
    public void onClick(View v) {
        if (jobInfo == null) {
            return;
        }
        if (v.getId() == R.id.job_status_btn) {
            notifyClient(nextStatus());
        } else if (v.getId() == R.id.call && jobInfo.getPriorityClientBean() != null) {
            Utils.call(getContext(), jobInfo.getPriorityClientBean().getContactNumber());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().remove("dispatchInformationv2", onInformationResponse);
    }
}
