/*
 * Collects the vehicle step of driver signup: a spinner of car categories plus registration,
 * model, colour and company fields, prefilled from the data the host activity kept from the first
 * step. The last spinner entry is a company-fleet option that clears and disables the three
 * vehicle fields, so only the company is then required. Pressing next checks the fields, copies
 * them into reg, make, clr and typ, and asks the server whether the company exists. Only a
 * positive answer hands the values back to MainActivity and moves on to the fourth registration
 * screen.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.adapter.CarSelectionAdapter1;
import driver.cab.com.communication.models.CarSelectionItem;
import driver.cab.com.communication.request.RequestCompanies;
import driver.cab.com.communication.response.CompanyResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupTwoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public static final String TAG = SignupTwoFragment.class.getName();
    private Spinner vehicleType;
    private int index = 0;
    private Button btnNext;
    /**
     * Values from the first signup step, keyed by "registration", "model", "color", "company" and
     * "cabtype"; onCreate replaces this map with the one the host activity holds.
     */
    private HashMap<String, String> signUpOneData = new HashMap<>();
    /**
     * Index of the car whose type matches the saved cab type; it stays 0 when nothing matches, so
     * the first entry is selected.
     */
    private int firstPossition = 0;
    private List<CarSelectionItem> cars;
    private EditText etCabNo, color, company, model;
    private CarSelectionAdapter1 selectionAdapter1;
    private Progress progress;
    /**
     * Values handed on to the activity; "N/A" stays for any field that was never filled, and every
     * register call overwrites typ.
     */
    String reg = "N/A", make = "N/A", clr = "N/A", typ = "companyFleet";
    private String carType;
    ImageView backBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MainActivity, otherwise this cast throws ClassCastException.
        signUpOneData = ((MainActivity) getActivity()).getSignupOneData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_step2, container, false);
        initializer(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Builds the car list, wires the listeners, then restores earlier input; fillPreviousData must
     * run last because it needs the spinner, the car list and all four text fields to exist.
     */
    private void initializer(View view) {
        vehicleType = view.findViewById(R.id.vehicle_type);
        cars = new ArrayList<>();

        CarSelectionItem item = new CarSelectionItem(getString(R.string.standard),
                "4",
                R.drawable.standarcab);
        cars.add(item);
        item = new CarSelectionItem(getString(R.string.stretcher),
                "1",
                R.drawable.ic_strecher);
        cars.add(item);
        item = new CarSelectionItem(getString(R.string.premium),
                "4",
                R.drawable.premiumcab);
        cars.add(item);
        item = new CarSelectionItem(getString(R.string.suv_new),
                "7",
                R.drawable.plus_veh);
        cars.add(item);
        item = new CarSelectionItem(getString(R.string.plus),
                "4",
                R.drawable.wav_new_active);
        cars.add(item);
        // Must stay the final entry: onClick, register and onItemSelected all treat position
        // cars.size() - 1 as the company-fleet choice, so adding a car after it would change which
        // entry disables the vehicle fields.
        item = new CarSelectionItem(getString(R.string.comp_fleet),
                "0",
                R.drawable.dumycar2);
        cars.add(item);
        selectionAdapter1 = new CarSelectionAdapter1(getContext(), cars);
        vehicleType.setAdapter(selectionAdapter1);
        vehicleType.setOnItemSelectedListener(this);
        btnNext = view.findViewById(R.id.sign_up);
        btnNext.setOnClickListener(this);
        etCabNo = (EditText) view.findViewById(R.id.et_cab_num);
        model = view.findViewById(R.id.model);
        color = (EditText) view.findViewById(R.id.color);
        company = (EditText) view.findViewById(R.id.company);
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Hides the keyboard once the company text reaches six characters, for example on
                // typing the sixth letter; shorter input leaves it open.
                if (charSequence.length() >= 6) {
                    Utils.hideKeyboard(company);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        fillPreviousData();
    }

    @Override
    public void onClick(View view) {
        // Each failed check marks the first empty field and breaks out of the switch, so register
        // runs only when every required field has text. For fleet only company is checked;
        // otherwise the order is registration, company, colour, model, and only the first empty
        // one gets an error.
        switch (view.getId()) {
            case R.id.sign_up:
                if (vehicleType.getSelectedItemPosition() == cars.size() - 1) {
                    if (company.getText().length() == 0) {
                        company.setError(getString(R.string.error_must_field));
                        break;
                    }
                    register();
                } else {
                    if (etCabNo.getText().length() == 0) {
                        etCabNo.setError(getString(R.string.error_must_field));
                        break;
                    }
                    if (company.getText().length() == 0) {
                        company.setError(getString(R.string.error_must_field));
                        break;
                    }
                    if (color.getText().length() == 0) {
                        color.setError(getString(R.string.error_must_field));
                        break;
                    }
                    if (model.getText().length() == 0) {
                        model.setError(getString(R.string.error_must_field));
                        break;
                    }
                    register();
                }
                break;

            case R.id.back_btn:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * The progress dialog stays up until the company check answers or fails. Empty fields leave
     * the earlier values in reg, clr and make, which start as "N/A".
     */
    private void register() {
        progress = new Progress();
        progress.make(getContext());
        progress.show();
        if (etCabNo.getText().toString().length() > 0) {
            reg = etCabNo.getText().toString();
        }

        if (color.getText().toString().length() > 0) {
            clr = color.getText().toString();
        }
        if (model.getText().toString().length() > 0) {
            make = model.getText().toString();
        }
        // A regular car sends its own type, and the fleet entry always sends "companyFleet". For
        // example, with six entries, selecting position 5 (cars.size() - 1) gives "companyFleet"
        // whatever that item's type is.
        if (vehicleType.getSelectedItemPosition() != cars.size() - 1) {
            CarSelectionItem item = (CarSelectionItem) vehicleType.getAdapter().getItem(vehicleType.getSelectedItemPosition());
            typ = item.getType();
        } else {
            typ = "companyFleet";
        }
        // The server is asked about the company text as typed, and its answer decides whether
        // signup can continue.
        getRetrofit().create(RequestCompanies.class)
                .request(company.getText().toString())
                .enqueue(new Callback<CompanyResponse>() {
                    @Override
                    public void onResponse(Call<CompanyResponse> call, Response<CompanyResponse> response) {
                        // A successful reply with isExist true saves the vehicle data and moves
                        // on. With isExist false, an error is shown and the user stays here. An
                        // unsuccessful HTTP status only closes the dialog.
                        if (response.isSuccessful()) {
                            progress.dismiss();
                            CompanyResponse success = response.body();
                            if (success.isSuccess()) {
                                if (success.isIsExist()) {
                                    // The fragment may have been detached while the request ran;
                                    // without an activity there is nothing to save into or
                                    // navigate with.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    ((MainActivity) getActivity()).saveDataSignUp2(make, clr, company.getText().toString(), reg, typ);
                                    ((MainActivity) getActivity()).replaceRegisterForthFragment();
                                } else {
                                    Utils.showError(getView(), "Company does not exists");
                                }
                            }
                        }
                        // Runs on every reply path, so the dialog closes even when the HTTP status
                        // is not successful.
                        if (progress != null) {
                            progress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<CompanyResponse> call, Throwable t) {
                        // On a network or parsing failure the dialog closes and a generic internet
                        // error is shown, with no retry.
                        t.printStackTrace();
                        if (progress != null) {
                            progress.dismiss();
                        }
                        Utils.showError(getView(), SignupTwoFragment.this.getString(R.string.error_internet));
                    }
                });
    }

    /**
     * Restores the first-step values into the fields, then selects the first car whose type equals
     * the saved cabtype, ignoring case, so a saved value that differs only in letter case still
     * matches. With no saved cabtype the spinner keeps its default.
     */
    public void fillPreviousData() {
        etCabNo.setText(signUpOneData.get("registration"));
        model.setText(signUpOneData.get("model"));
        color.setText(signUpOneData.get("color"));
        company.setText(signUpOneData.get("company"));
        carType = signUpOneData.get("cabtype");
        if (carType != null) {
            for (int i = 0; i < cars.size(); i++) {
                if (carType.equalsIgnoreCase(cars.get(i).getType())) {
                    firstPossition = i;
                    break;
                }

            }
            // Setting the selection makes the spinner report it to onItemSelected, so restoring
            // the fleet entry clears the registration, model and colour just filled in.
            vehicleType.setSelection(firstPossition);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        index = i;
        // Fleet entry: the vehicle fields are emptied, show "N/A" as their hint and are disabled,
        // so they cannot be filled in.
        if (i == cars.size() - 1) {
            etCabNo.setText("");
            model.setText("");
            color.setText("");
            etCabNo.setHint("N/A");
            model.setHint("N/A");
            color.setHint("N/A");
            etCabNo.setSelected(false);
            model.setSelected(false);
            color.setSelected(false);
            etCabNo.setEnabled(false);
            model.setEnabled(false);
            color.setEnabled(false);
            etCabNo.setClickable(false);
            model.setClickable(false);
            color.setClickable(false);
        } else {
            etCabNo.setSelected(true);
            model.setSelected(true);
            color.setSelected(true);
            etCabNo.setEnabled(true);
            model.setEnabled(true);
            color.setEnabled(true);
            etCabNo.setClickable(true);
            model.setClickable(true);
            color.setClickable(true);
            etCabNo.setHint(R.string.text_car_registration_number);
            model.setHint(R.string.text_car_model);
            color.setHint(R.string.text_car_color);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
