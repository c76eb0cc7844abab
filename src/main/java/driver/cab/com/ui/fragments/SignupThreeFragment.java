/*
 * Collects address, city, state, zip code, mobile number and country dial code as a sign-up step.
 * The fields are prefilled from MainActivity's step-one map, and the dial code is chosen from a
 * CountryPicker dialog. Next requires all five text fields to be non-empty, hands them with the
 * displayed dial code to MainActivity.saveDataSignUp11 and then opens the operating-as screen.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.countrypicker.CountryPicker;

import driver.cab.com.MainActivity;
import driver.cab.com.R;

import java.util.HashMap;

public class SignupThreeFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    public static final String TAG = SignupThreeFragment.class.getName();
    private EditText etNumber, address, city, state, zipCode;
    private Button btnNext;
    /**
     * Set only by the picker listener; the value that is saved is etCountry's text, which can also
     * come from prefilled data or the "+1" default.
     */
    private String strCountryCode = "";
    private HashMap<String, String> data;
    private CountryPicker picker;
    private TextView etCountry;

    ImageView backBtn;

    private int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is detached, and the cast requires MainActivity
        // as the host.
        data = ((MainActivity) requireActivity()).getSignupOneData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_step11, container, false);
        initializer(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initializer(View view) {
        btnNext = view.findViewById(R.id.sign_up);
        btnNext.setOnClickListener(this);
        etCountry = view.findViewById(R.id.country_code);
        etCountry.setOnClickListener(this);
        address = view.findViewById(R.id.address);
        city = view.findViewById(R.id.city);
        state = view.findViewById(R.id.state);
        zipCode = view.findViewById(R.id.zip_code);
        etNumber = view.findViewById(R.id.mobile);
        picker = CountryPicker.newInstance("Select Country");
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        // Prefixes the picked dial code with "+" (for example, dialCode 44 shows "+44") and closes
        // the picker.
        picker.setListener((name, code, dialCode) -> {
            strCountryCode = "+" + dialCode;
            etCountry.setText("" + strCountryCode);
            picker.dismiss();
        });
        // Runs last so that every field above is already looked up before it is written.
        fillPreviousData();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_up:
                // Fields are checked in order (address, city, state, zip, mobile), and the first
                // empty one gets an error and stops the save. Only emptiness is tested, so any
                // non-empty zip or number passes.
                if ((address.getText().length() == 0)) {
                    address.setError(getString(R.string.error_must_field));
                    return;
                }
                if ((city.getText().length() == 0)) {
                    city.setError(getString(R.string.error_must_field));
                    return;
                }
                if ((state.getText().length() == 0)) {
                    state.setError(getString(R.string.error_must_field));
                    return;
                }
                if ((zipCode.getText().length() == 0)) {
                    zipCode.setError(getString(R.string.error_must_field));
                    return;
                }
                // After this last check, the country code is taken from the displayed text, so the
                // prefilled "+1" is saved even if the picker was never opened.
                if ((etNumber.getText().length() == 0)) {
                    etNumber.setError(getString(R.string.error_must_field));
                    return;
                }
                ((MainActivity) requireActivity()).saveDataSignUp11(address.getText().toString(),
                        city.getText().toString(),
                        state.getText().toString(),
                        zipCode.getText().toString(),
                        etNumber.getText().toString(), etCountry.getText().toString());
                ((MainActivity) requireActivity()).replaceRegisterOperatingAsFragment();
                break;
            case R.id.back_btn:
                requireActivity().onBackPressed();
                break;
            case R.id.country_code:
                // The picker is shown through the child fragment manager, so it belongs to this
                // fragment.
                picker.show(getChildFragmentManager(), "COUNTRY_PICKER");
                break;
        }
    }

    /**
     * Reads the keys address, city, state, zipCode, phone and country_code. A missing country_code
     * shows "+1", while strCountryCode stays empty until the picker is used.
     */
    public void fillPreviousData() {
        address.setText(data.get("address"));
        city.setText(data.get("city"));
        state.setText(data.get("state"));
        zipCode.setText(data.get("zipCode"));
        etNumber.setText(data.get("phone"));
        etCountry.setText(data.get("country_code") == null ? "+1" : data.get("country_code"));

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only records the selected position.
        index = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
