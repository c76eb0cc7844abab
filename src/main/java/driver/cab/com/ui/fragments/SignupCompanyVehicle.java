/*
 * Prefills the company code from the sign-up data MainActivity holds. On sign-up it checks only
 * that the code is not empty, hands it to MainActivity.saveDataSignUp2 with "N/A" for the other
 * three values and "companyFleet" as the last argument, then asks MainActivity to show the next
 * step. Back is delegated to the activity. All state lives in MainActivity, and this fragment
 * assumes it is hosted there.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.utils.Utils;

/**
 * Sign-up step of a driver operating a company fleet vehicle (after SignupOperatingAsFragment):
 * takes the company code, keeps the placeholder vehicle values of the company path and goes on to
 * the documents step.
 */
public class SignupCompanyVehicle extends BaseFragment implements View.OnClickListener {

    public static final String TAG = SignupCompanyVehicle.class.getName();

    private EditText companyET;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_company_vehicle, container, false);
        companyET = view.findViewById(R.id.company);
        // Showing the saved value keeps the code when the driver comes back to this step; if the
        // key is missing, the field stays empty.
        companyET.setText(((MainActivity) getActivity()).getSignupOneData().get(MainActivity.KEY_COMPANY));
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.sign_up).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                getActivity().onBackPressed();
                break;
            // The data is saved before the next fragment replaces this one, so the next step can
            // read it from MainActivity.
            case R.id.sign_up:
                // Only a completely empty field is rejected, and the screen stays on this step; a
                // code made of spaces passes the check.
                if (TextUtils.isEmpty(companyET.getText().toString())) {
                    companyET.requestFocus();
                    Utils.showNotifier(getActivity(), "Company code is missing", "ERROR");
                    return;
                }
                ((MainActivity) getActivity()).saveDataSignUp2("N/A", "N/A", companyET.getText().toString(),
                        "N/A", "companyFleet");
                ((MainActivity) getActivity()).replaceRegisterForthFragment();
                break;
        }
    }
}
