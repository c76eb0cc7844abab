/*
 * Collects an odometer reading typed into a text field and returns it to the hosting activity as
 * its result. The inputs come from the activity's intent extras: "tag", "bool", and the optional
 * "qr_code" and "real_odometer". The result intent echoes "TAG", "bool" and "qr_code", and carries
 * the reading as "data1". Continue checks the reading against the last one and asks for
 * confirmation on large jumps, while skip returns the last reading unchanged; both paths finish
 * the activity.
 */
package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

@Deprecated
public class ODOMeterReadingFragment extends Fragment
{

    public static final String TAG = ODOMeterReadingFragment.class.getName();

    @BindView(R.id.reading_et)
    EditText readingET;

    @BindView(R.id.title_txt)
    TextView heading;

    public static final int REQUEST_CODE = 176;

    /**
     * qrCode starts as "" so the length check in onViewClicked works when no "qr_code" extra was
     * passed.
     */
    private String tag, qrCode = "";
    Unbinder unbinder;
    private boolean bool;
    /**
     * Stays 0 without a "real_odometer" extra, and then any non-negative reading passes the
     * lower-bound check.
     */
    private int lastReading = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_meter_reading, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getExtras() is dereferenced without a check, so the activity must be started with an
        // extras bundle.
        tag = requireActivity().getIntent().getExtras().getString("tag");
        bool = requireActivity().getIntent().getExtras().getBoolean("bool");
        if (requireActivity().getIntent().hasExtra("qr_code"))
        {
            qrCode = requireActivity().getIntent().getExtras().getString("qr_code");
        }
        if (requireActivity().getIntent().hasExtra("real_odometer"))
        {
            lastReading = requireActivity().getIntent().getExtras().getInt("real_odometer", 0);
            // The heading changes only for a positive last reading, and otherwise keeps its layout
            // text.
            if (lastReading > 0)
                heading.setText(getString(R.string.last_enter) + " " + String.valueOf(lastReading));
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Focus and keyboard are requested on every resume, so returning to the screen puts the
        // cursor back in the field.
        readingET.requestFocus();
        Utils.showKeyboard(getView());
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.continue_btn, R.id.skip_btn})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        intent.putExtra("TAG", tag);
        // The QR code is forwarded only when it is non-empty, and this applies to both the
        // continue and the skip results.
        if (qrCode.length() > 0)
            intent.putExtra("qr_code", qrCode);
        switch (view.getId()) {
            case R.id.continue_btn:
                User u = UserData.getProfileInfo(requireContext());
                // The large-increase confirmation is skipped for this one company
                boolean isCompany = true;
                // Any missing piece of the profile, the company or the ID makes the check false,
                // so the confirmation stays on.
                if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getId() != null && u.getDriverCompany().getId().equals("67ab9a6694144a46a5f45d7d")) {
                    isCompany = true;
                } else {
                    isCompany = false;
                }
                Utils.hideKeyboard(view);
                // An empty field only shows an error on the field itself, and nothing is returned.
                if (TextUtils.isEmpty(readingET.getText().toString())) {
                    readingET.setError(getString(R.string.error_must_field));
                } else if (Integer.parseInt(readingET.getText().toString()) >= lastReading) {
                    // The reading is already at least lastReading here, so the absolute value is
                    // simply the increase. For example, with a last reading of 1000, an entry of
                    // 1300 (increase 300) asks for confirmation, while 1299 is returned directly.
                    if (!isCompany && Math.abs(lastReading - Integer.parseInt(readingET.getText().toString())) >= 300) {
                        showAlertWithButton(getString(R.string.odo_val_inc), intent);
                    } else {
                        setResult(intent);
                    }
                } else {
                    // A reading below the last one is rejected with an alert that shows the last
                    // reading, and the activity stays open.
                    showAlert(getString(R.string.key_higher) + " " + String.valueOf(lastReading));
                }
                break;
            case R.id.skip_btn:
                Utils.hideKeyboard(view);
                // Skip returns the last reading as text, which is "0" when no "real_odometer"
                // extra was given.
                intent.putExtra("data1", "" + lastReading);
                intent.putExtra("bool", bool);
                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
                break;
        }
    }

    /**
     * Returns the field text exactly as typed, as "data1", together with the caller's "bool", then
     * closes the activity.
     */
    private void setResult(Intent intent) {
        intent.putExtra("data1", readingET.getText().toString());
        intent.putExtra("bool", bool);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }

    private void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView headTV = dialogLayout.findViewById(R.id.title);
        TextView msgTV = dialogLayout.findViewById(R.id.message);
        headTV.setText(getString(R.string.alert));
        msgTV.setText(msg);
        Button ok = dialogLayout.findViewById(R.id.ok_btn);
        AlertDialog dialog = builder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window background is made transparent so only the custom dialog layout is visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * The two-button confirmation for large jumps. Confirm dismisses the dialog and returns the
     * reading, and cancel only dismisses it so the reading can be corrected.
     */
    private void showAlertWithButton(String msg, final Intent intent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View dialogLayout = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogLayout);
        TextView headTV = dialogLayout.findViewById(R.id.title);
        TextView msgTV = dialogLayout.findViewById(R.id.message);
        headTV.setText(getString(R.string.alert));
        msgTV.setText(msg);
        Button ok = dialogLayout.findViewById(R.id.ok_btn);
        ok.setText(getString(R.string.bt_confirm));
        Button cancle = dialogLayout.findViewById(R.id.cancel_btn);
        cancle.setText(getString(R.string.cancel));
        final AlertDialog dialog = builder.create();
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setResult(intent);
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }
}
