/*
 * Lets the user choose between company and personal operation during sign-up. Back returns to the
 * previous screen. The company choice stores fixed "N/A" and empty placeholder values with
 * "companyFleet" through MainActivity.saveDataSignUp2 and then opens the company vehicle screen.
 * The personal choice opens the register-two screen and saves nothing here.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import driver.cab.com.MainActivity;
import driver.cab.com.R;

import java.util.HashMap;

public class SignupOperatingAsFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = SignupOperatingAsFragment.class.getName();
    private ImageView backBtn;
    private Button companyBtn, personalBtn;
    private HashMap<String, String> signUpOneData;

    /**
     * The empty map exists only until onCreate replaces it with MainActivity's step-one map;
     * nothing else in this class reads it.
     */
    public SignupOperatingAsFragment() {
        signUpOneData = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signUpOneData = ((MainActivity) getActivity()).getSignupOneData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operating_as, container, false);
        initializer(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initializer(View view) {
        backBtn = view.findViewById(R.id.back_btn);
        companyBtn = view.findViewById(R.id.company_btn);
        personalBtn = view.findViewById(R.id.personal_btn);

        backBtn.setOnClickListener(this);
        companyBtn.setOnClickListener(this);
        personalBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                getActivity().onBackPressed();
                break;
            case R.id.company_btn:
                ((MainActivity) getActivity()).saveDataSignUp2("N/A", "N/A", "",
                        "N/A", "companyFleet");
                ((MainActivity) getActivity()).replaceCompanyVehicleFragment();
                break;
            case R.id.personal_btn:
                ((MainActivity) getActivity()).replaceRegisterTwoFragment();
                break;
        }
    }
}
