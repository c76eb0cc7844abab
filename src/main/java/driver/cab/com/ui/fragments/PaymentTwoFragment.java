/*
 * Collects the second payment page, the address (street, locality, region and postal code), for
 * the hosting PaymentActivity. onCreate takes the activity's saved map, and after binding
 * fillPreviousData copies its values into the fields. Next flags the first empty field. Once all
 * four are filled it saves them through savePaymentTwo and asks the activity to show the third
 * page. onResume sets the activity title each time the page becomes visible.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;

import java.util.HashMap;

public class PaymentTwoFragment extends Fragment {
    public static final String TAG = PaymentTwoFragment.class.getName();
    @BindView(R.id.street_address)
    FontEditText streetAddress;
    @BindView(R.id.locality)
    FontEditText locality;
    @BindView(R.id.region)
    FontEditText region;
    @BindView(R.id.postal_code)
    FontEditText postalCode;
    @BindView(R.id.btn_next)
    FontButton btnNext;
    /**
     * Earlier address values from getPaymentTwoData; set in onCreate, which runs before
     * onViewCreated reads it.
     */
    private HashMap<String, String> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = ((PaymentActivity) getActivity()).getPaymentTwoData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_two, container, false);
        // Fields are bound here so they exist when onViewCreated fills them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fillPreviousData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // Checks run top to bottom and stop at the first empty field, so one error shows per tap.
        if (streetAddress.getText().length() == 0) {
            streetAddress.setError(getString(R.string.error_must_field));
        } else if (locality.getText().length() == 0) {
            locality.setError(getString(R.string.error_must_field));
        } else if (region.getText().length() == 0) {
            region.setError(getString(R.string.error_must_field));
        } else if (postalCode.getText().length() == 0) {
            postalCode.setError(getString(R.string.error_must_field));
        } else {

            ((PaymentActivity) getActivity()).savePaymentTwo(streetAddress.getText().toString(),
                    locality.getText().toString(), region.getText().toString(),
                    postalCode.getText().toString());
            ((PaymentActivity) getActivity()).replacePaymentThreeFragment();
        }
    }
    /**
     * Keys "sta", "lc", "re" and "pos" hold street, locality, region and postal code.
     */
    public void fillPreviousData() {
        locality.setText(data.get("lc"));
        postalCode.setText(data.get("pos"));
        streetAddress.setText(data.get("sta"));
        region.setText(data.get("re"));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PaymentActivity) getActivity()).setTopTitle("Address Details");
    }
}
