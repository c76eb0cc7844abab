package driver.cab.com.vehicle_inspection;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.Utils;
import driver.cab.com.vehicle_inspection.models.VehicleInspectionObject;
import driver.cab.com.widgets.FontButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The inspection steps shown in VehicleInspectionActivity: each step is a checklist of pass/failed
 * items with a correction date. Next moves the activity's step counter forward; the activity's
 * back moves it back and then calls onBackPressed here.
 */
public class VehicleInspectionFragment extends BaseFragment {

    public static final String TAG = VehicleInspectionFragment.class.getName();

    private List<VehicleInspectionObject> items = new ArrayList<>();
    private InspectionListAdapter adapter;
    private FontButton nextBtn;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_inspection, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        nextBtn = view.findViewById(R.id.next_btn);
        nextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new InspectionListAdapter(items, this) {
            @Override
            public void onClickListner(AssignDriverModel model) {
            }
        };
        adapter.setEmpty(view.findViewById(R.id.empty_view));
        recyclerView.setAdapter(adapter);

        nextBtn.setOnClickListener(v -> {
            VehicleInspectionActivity activity = (VehicleInspectionActivity) requireActivity();
            if (activity.currentStep < activity.totalSteps) {
                activity.currentStep = activity.currentStep + 1;
                activity.setStepsTV(activity.currentStep);
                showStep();
            }
        });
        showStep();
        return view;
    }

    /**
     * Called by the activity after it has moved its step counter back.
     */
    public void onBackPressed() {
        showStep();
    }

    private void showStep() {
        VehicleInspectionActivity activity = (VehicleInspectionActivity) requireActivity();
        nextBtn.setVisibility(activity.currentStep < activity.totalSteps ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
