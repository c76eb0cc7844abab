/*
 * Collects the first payment page (first name, last name, social number and date of birth) and
 * hands it to the hosting PaymentActivity. onCreate takes the activity's saved map, and once the
 * views are bound fillPreviousData pre-fills the fields from it. Tapping the date field opens a
 * material date picker. The picked date is kept as yyyy-MM-dd in strdateOfBirth, while the label
 * shows MM/dd/yyyy. Next checks the fields in order, then saves them and asks the activity to show
 * the second page; every cast assumes the host is a PaymentActivity and throws ClassCastException
 * otherwise.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import driver.cab.com.R;
import driver.cab.com.interfaces.DatePickerDialog;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PaymentOneFragment extends Fragment implements DatePickerDialog {
    public static final String TAG = PaymentOneFragment.class.getName();
    @BindView(R.id.et_first_name)
    FontEditText etFirstName;
    @BindView(R.id.et_last_name)
    FontEditText etLastName;
    @BindView(R.id.date_of_birth)
    FontTextView dateOfBirth;
    @BindView(R.id.btn_next)
    FontButton btnNext;
    @BindView(R.id.social_number)
    FontEditText socialNumber;
    /**
     * Values entered earlier, taken from the activity in onCreate; fillPreviousData reads it, so
     * onCreate must run before onViewCreated, which the fragment lifecycle guarantees.
     */
    private HashMap<String, String> data;

    /**
     * Holds the picked date between picker callbacks; only year, month and day are overwritten,
     * and only those parts are formatted.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Empty string means no date chosen yet; the Next check tests isEmpty, so fillPreviousData
     * turns a missing stored date into "" rather than leaving null.
     */
    String strdateOfBirth = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = ((PaymentActivity) requireActivity()).getPaymentOneData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_one, container, false);
        // Binding right after inflating makes the annotated fields non-null before onViewCreated
        // calls fillPreviousData.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fillPreviousData();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PaymentActivity) requireActivity()).setTopTitle("Personal Details");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.date_of_birth, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.date_of_birth:
                // The calendar from DateUtils.dateAjustment(18, 0, false) becomes the picker's
                // maximum selectable date.
                datePicker(dateOfBirth, DateUtils.dateAjustment(18, 0, false), true);
                break;
            case R.id.btn_next:
                // Only the first empty field gets an error per tap: with first name filled and
                // both last name and social number empty, only last name is flagged. When all four
                // pass, the values go to savePaymentOne before replacePaymentTwoFragment is
                // called.
                if (etFirstName.getText().length() == 0) {
                    etFirstName.setError(getString(R.string.error_must_field));
                } else if (etLastName.getText().length() == 0) {
                    etLastName.setError(getString(R.string.error_must_field));
                } else if (socialNumber.getText().length() == 0) {
                    socialNumber.setError(getString(R.string.error_must_field));
                } else if (strdateOfBirth.isEmpty()) {
                    dateOfBirth.setError(getString(R.string.error_must_field));
                } else {
                    ((PaymentActivity) requireActivity()).savePaymentOne(etFirstName.getText().toString(), etLastName.getText().toString(),
                            socialNumber.getText().toString(), strdateOfBirth);
                    ((PaymentActivity) requireActivity()).replacePaymentTwoFragment();
                }
                break;
        }
    }

    @Override
    public void datePicker(TextView dateOfBirth, Calendar calendar, boolean isRestrictBirth, boolean isHistory) {
    }

    @Override
    public void datePicker(TextView dateOfBirth, Calendar calendar, boolean isRestrictBirth) {
        Calendar now = Calendar.getInstance();
        // The picker opens on today's date. The listener copies the chosen day into myCalendar and
        // then refreshes the label. monthOfYear is zero-based like Calendar.MONTH, so it is stored
        // unchanged: picking March arrives as 2, which is Calendar.MARCH.
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog tpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel();
                    }
                },
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Initial day selection
        );
        tpd.setAccentColor(ContextCompat.getColor(requireActivity(), R.color.pending_status_bar));
        // Days after this calendar's date are disabled in the picker.
        tpd.setMaxDate(calendar);
        tpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void timePicker(TextView textView, Calendar calendar, boolean isRestrictBirth) {
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale, so the stored string always matches
     * the yyyy-MM-dd pattern that setDatatoField parses back.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        strdateOfBirth = new SimpleDateFormat(myFormat, Locale.US).format(myCalendar.getTime());
        setDatatoField(strdateOfBirth);
    }

    /**
     * Converts the stored form to the displayed one: "1990-07-04" is parsed and shown as
     * "07/04/1990". An empty string leaves the label unchanged.
     */
    private void setDatatoField(String date) {
        if (!date.isEmpty()) {
            SimpleDateFormat inSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date d = null;
            try {
                d = inSDF.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat outSDF = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            String fDate = outSDF.format(d);
            dateOfBirth.setText(fDate);
        }
    }

    /**
     * Keys "fn", "ln", "db" and "lSSSn" name the first name, last name, stored date and social
     * number in the activity's map.
     */
    public void fillPreviousData() {
        etLastName.setText(data.get("ln"));
        etFirstName.setText(data.get("fn"));
        strdateOfBirth = data.get("db");
        if (strdateOfBirth == null)
            strdateOfBirth = "";
        else
            setDatatoField(strdateOfBirth);
        socialNumber.setText(data.get("lSSSn"));
    }
}
