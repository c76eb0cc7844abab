/*
 * Builds the checklist of every inspection step once, from string-array resources, with any marks
 * of an opened inspection already filled in. The adapter is then pointed at one step's list at a
 * time. The activity owns the 1-based step counter: this fragment reads it in showStep and raises
 * it on Next, while the activity lowers it before calling onBackPressed. Saving runs in a fixed
 * chain: the signature is written to a cache PNG, uploadSignature sends it, and on success submit
 * posts every step's marks with the returned location. The screen finishes only when the server
 * reports success.
 */
package driver.cab.com.vehicle_inspection;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.dialog.Progress;
import driver.cab.com.models.FileUploadPath;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.vehicle_inspection.models.VehicleInspectionMainObject;
import driver.cab.com.vehicle_inspection.models.VehicleInspectionObject;
import driver.cab.com.widgets.FontButton;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The inspection steps shown in VehicleInspectionActivity: each step is a checklist of pass/failed
 * items with a correction date (R.array.inspection_step_1 to 9, titled by inspection_steps). Next
 * moves the activity's step counter forward once every item of the step is marked; the activity's
 * back moves it back and then calls onBackPressed here. The last step is the mechanic's verdict,
 * name and signature: save uploads the signature, then creates the inspection of the "key_fleet"
 * vehicle, or updates the one given as JSON under "key_inspection" (its marks shown to start with).
 */
public class VehicleInspectionFragment extends BaseFragment {

    public static final String TAG = VehicleInspectionFragment.class.getName();
    /**
     * Order matters: the activity's step n shows the nth entry here, read at index n-1.
     */
    private static final int[] STEPS = {R.array.inspection_step_1, R.array.inspection_step_2, R.array.inspection_step_3,
            R.array.inspection_step_4, R.array.inspection_step_5, R.array.inspection_step_6, R.array.inspection_step_7,
            R.array.inspection_step_8, R.array.inspection_step_9};

    /**
     * One list per STEPS entry, built once in onCreateView. Marks survive moving between steps
     * because showStep hands the same list objects back to the adapter rather than rebuilding
     * them.
     */
    private final List<List<VehicleInspectionObject>> steps = new ArrayList<>();
    /**
     * Empty until the first showStep; after that it always points at the list of the step on
     * screen.
     */
    private List<VehicleInspectionObject> items = new ArrayList<>();
    private InspectionListAdapter adapter;
    private FontButton nextBtn;
    private FontButton saveBtn;
    private TextView stepTitle;
    private View mechanicLayout;
    private EditText mechanicName;
    private SignaturePad signaturePad;
    private Fleet fleet;
    /**
     * Null means save creates a new report; otherwise save updates the report with this object's
     * id.
     */
    private VehicleInspectionMainObject inspection;
    private Progress loading;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_inspection, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        nextBtn = view.findViewById(R.id.next_btn);
        nextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        saveBtn = view.findViewById(R.id.save_btn);
        stepTitle = view.findViewById(R.id.step_title);
        mechanicLayout = view.findViewById(R.id.mechanic_layout);
        mechanicName = view.findViewById(R.id.mechanic_name);
        signaturePad = view.findViewById(R.id.signature_pad);
        loading = new Progress();
        loading.make(requireContext());
        loading.setMessage(getString(R.string.please_wait));

        // Read from the activity's intent, so every fragment instance of that activity edits the
        // same vehicle and record.
        fleet = requireActivity().getIntent().getParcelableExtra("key_fleet");
        String record = requireActivity().getIntent().getStringExtra("key_inspection");
        if (record != null) {
            // This must be parsed before the checklist loop below, because marked() looks up
            // earlier marks in it.
            inspection = new Gson().fromJson(record, VehicleInspectionMainObject.class);
            if (inspection.getMechanicVerification() != null) {
                mechanicName.setText(inspection.getMechanicVerification().getName());
            }
        }
        // Each step's titles come from its string array in resource order, so submit later sends
        // the items in step order and, within a step, in array order.
        for (int step : STEPS) {
            List<VehicleInspectionObject> checklist = new ArrayList<>();
            for (String title : getResources().getStringArray(step)) {
                checklist.add(marked(title));
            }
            steps.add(checklist);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Item clicks are left empty here; this screen acts only through Next and Save.
        adapter = new InspectionListAdapter(items, this) {
            @Override
            public void onClickListner(AssignDriverModel model) {
            }
        };
        adapter.setEmpty(view.findViewById(R.id.empty_view));
        recyclerView.setAdapter(adapter);

        nextBtn.setOnClickListener(v -> {
            VehicleInspectionActivity activity = (VehicleInspectionActivity) requireActivity();
            // The && short-circuits, so on the last step allMarked() is not called and no warning
            // is shown; the counter never goes past totalSteps.
            if (activity.currentStep < activity.totalSteps && allMarked()) {
                activity.currentStep = activity.currentStep + 1;
                activity.setStepsTV(activity.currentStep);
                showStep();
            }
        });
        saveBtn.setOnClickListener(v -> save());
        // Shows whichever step the activity's counter already holds, so the counter must be at
        // least 1 by the time this view is created.
        showStep();
        return view;
    }

    /** The item titled title, with the marks the opened inspection holds for it. */
    private VehicleInspectionObject marked(String title) {
        if (inspection != null && inspection.getItems() != null) {
            for (VehicleInspectionObject item : inspection.getItems()) {
                if (title.equals(item.getTitle())) {
                    return new VehicleInspectionObject(title, item.isPassed(), item.getDateOfCorrection());
                }
            }
        }
        return new VehicleInspectionObject(title);
    }

    /**
     * Called by the activity after it has moved its step counter back.
     */
    public void onBackPressed() {
        showStep();
    }

    private void showStep() {
        VehicleInspectionActivity activity = (VehicleInspectionActivity) requireActivity();
        // Being on the last step swaps Next for Save and reveals the mechanic's name and signature
        // fields.
        boolean last = activity.currentStep == activity.totalSteps;
        // The counter is 1-based. For example, with currentStep 3 the title is entry 2 of
        // inspection_steps and the list below is steps.get(2), built from inspection_step_3.
        stepTitle.setText(getResources().getStringArray(R.array.inspection_steps)[activity.currentStep - 1]);
        nextBtn.setVisibility(last ? View.GONE : View.VISIBLE);
        saveBtn.setVisibility(last ? View.VISIBLE : View.GONE);
        mechanicLayout.setVisibility(last ? View.VISIBLE : View.GONE);
        items = steps.get(activity.currentStep - 1);
        adapter.setData(items);
    }

    private boolean allMarked() {
        for (VehicleInspectionObject item : items) {
            // An empty isPassed value means the item is still unmarked. The first such item stops
            // the check with one notifier.
            if (item.isPassed().isEmpty()) {
                Utils.showNotifier(requireActivity(), getString(R.string.inspection_mark_all), "ERROR");
                return false;
            }
        }
        return true;
    }

    private void save() {
        // Save is only visible on the last step, so this checks the verdict items, not the earlier
        // steps.
        if (!allMarked()) return;
        if (TextUtils.isEmpty(mechanicName.getText().toString().trim())) {
            mechanicName.setError(getString(R.string.error_must_field));
            return;
        }
        if (signaturePad.isEmpty()) {
            Utils.showNotifier(requireActivity(), getString(R.string.insrt_sig), "WARNING");
            return;
        }
        try {
            // A fixed name in the cache directory, so each save overwrites the previous signature
            // file.
            File file = new File(requireContext().getCacheDir(), "inspection_signature.png");
            FileOutputStream out = new FileOutputStream(file);
            signaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            // The stream is closed before uploading, so the PNG is fully written when the request
            // reads it.
            out.close();
            uploadSignature(file);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
        }
    }

    private void uploadSignature(File file) {
        loading.show();
        Map<String, RequestBody> params = new HashMap<>();
        // The map key smuggles a filename into the part header. For this file it becomes file";
        // filename="inspection_signature.png, which Retrofit wraps so the server sees a file part
        // named file.
        params.put("file\"; filename=\"" + FilenameUtils.getName(file.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(file));
        // Calls to the server carry the stored token with a "JWT " prefix.
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .uploadSignatureImage("JWT " + UserData.getToken(requireContext()), params).enqueue(new Callback<FileUploadPath>() {
            @Override
            public void onResponse(Call<FileUploadPath> call, Response<FileUploadPath> response) {
                // A body without a location counts as a failure. On success the progress dialog is
                // left open because submit dismisses it.
                if (response.body() != null && response.body().getLocation() != null) {
                    submit(response.body().getLocation());
                } else {
                    loading.dismiss();
                    Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                }
            }

            @Override
            public void onFailure(Call<FileUploadPath> call, Throwable t) {
                t.printStackTrace();
                loading.dismiss();
                Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
            }
        });
    }

    /** Sends every step's marks, the verdict (the last step's item) and the signature's location. */
    private void submit(String signatureImage) {
        Call<CommonResponse> call;
        try {
            // Flattens the steps in order, so the marks of all nine steps go in one array,
            // including the verdict step.
            List<VehicleInspectionObject> all = new ArrayList<>();
            for (List<VehicleInspectionObject> step : steps) {
                all.addAll(step);
            }
            JSONObject verification = new JSONObject();
            verification.put("name", mechanicName.getText().toString().trim());
            // items is the last step's list here, since submit is reached only from save on the
            // last step. Its first item's mark is the verdict.
            verification.put("isPassedInspection", items.get(0).isPassed());
            JSONObject body = new JSONObject();
            body.put("fleet", fleet.get_id());
            body.put("inspectionDate", DateUtils.changeDateOnlyFormateForTextView(DateUtils.ConvertDateToDateTime(new Date()).toString()));
            // Gson produces JSON text and JSONArray parses it, so items nests as an array rather
            // than as a quoted string.
            body.put("items", new JSONArray(new Gson().toJson(all)));
            body.put("mechanicVerification", verification);
            body.put("signatureImage", signatureImage);
            RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
            String token = "JWT " + UserData.getToken(requireContext());
            // Null inspection creates a new report. Otherwise the opened record is updated by its
            // id with the same body.
            call = inspection == null ? apis.createVehicleInspectionReport(token, body.toString())
                    : apis.updateVehicleInspectionReport(token, inspection.get_id(), body.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // No request is sent if building the body fails, so the dialog left open by
            // uploadSignature is closed here.
            loading.dismiss();
            return;
        }
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // The dialog is dismissed before either outcome so it never stays over the
                // finished or failed screen.
                loading.dismiss();
                if (response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(requireContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Finishing the activity ends the flow only when the server reports success.
                    // Any other answer keeps the screen and its marks so the user can save again.
                    requireActivity().finish();
                } else {
                    Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                loading.dismiss();
                // The throwable's own message is shown, which may be null.
                Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
            }
        });
    }
}
