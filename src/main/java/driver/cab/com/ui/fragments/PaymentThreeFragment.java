/*
 * Checks the two account number fields in a fixed order and passes the number to the host
 * PaymentActivity only when the first field is filled and the second equals it. The toolbar title
 * is set each time the step resumes. Both casts require the host to be PaymentActivity.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.widgets.FontEditText;

/**
 * Third payment step: the bank account, whose number is typed twice. When both match, the host
 * PaymentActivity sends the answers of all three steps.
 */
public class PaymentThreeFragment extends Fragment {
    public static final String TAG = PaymentThreeFragment.class.getName();
    private FontEditText accountNumber;
    private FontEditText confirmAccountNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_three, container, false);
        accountNumber = view.findViewById(R.id.account_number);
        confirmAccountNumber = view.findViewById(R.id.confirm_account_number);
        // The lambda keeps onViewClicked private; no click binding outside this class is needed.
        view.findViewById(R.id.btn_next).setOnClickListener(v -> onViewClicked());
        return view;
    }

    private void onViewClicked() {
        String number = accountNumber.getText().toString();
        // An empty first field is flagged there, and the match check is skipped. If the first
        // field is filled, for example "123" against "124", the error goes on the confirm field
        // instead. The comparison is exact, so a trailing space makes the two differ.
        if (number.isEmpty()) {
            accountNumber.setError(getString(R.string.error_must_field));
        } else if (!number.equals(confirmAccountNumber.getText().toString())) {
            confirmAccountNumber.setError(getString(R.string.account_number_not_same));
        } else {
            ((PaymentActivity) requireActivity()).savePaymentThree(number);
        }
    }

    /**
     * The title is set on every resume, so it is correct again whenever this step becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((PaymentActivity) requireActivity()).setTopTitle(getString(R.string.bank_account));
    }
}
