/*
 * Shows a full-screen dialog where the driver types a toll amount. On OK, the text is sent back to
 * the target fragment through onActivityResult with REQUEST_CODE and RESULT_OK. The caller must
 * supply a JOB_TYPE argument and set a target fragment before OK is pressed.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import driver.cab.com.MyApplication;
import driver.cab.com.R;

@Deprecated
public class AddTollFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = AddTollFragment.class.getName();
    public static final String JOB_TYPE = "jobtypetoll";

    public static final int REQUEST_CODE = 12581;
    private EditText name;
    private TextView tvOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // The window is sized in onStart, once the dialog exists, so it fills the screen in
            // both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested here, before the dialog's content view is set from the
        // returned view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_add_toll_pass, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);

        name = view.findViewById(R.id.name);
        tvOk = view.findViewById(R.id.ok);

        view.findViewById(R.id.ok).setOnClickListener(this);
        name.requestFocus();
        Bundle arg = getArguments();
        // The match ignores case. "Priority" or "ASSIGNED" gives the orange button, "cooperate"
        // gives green, and any other value keeps the layout's background.
        if (arg.getString(JOB_TYPE).equalsIgnoreCase("priority")
                || arg.getString(JOB_TYPE).equalsIgnoreCase("assigned")) {
            tvOk.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_orange));
        }

        if (arg.getString(JOB_TYPE).equalsIgnoreCase("cooperate")) {
            tvOk.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.greenbig));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // An empty field is filled with "0" and the click ends there, so the driver must
                // press OK again to send a zero toll.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    name.setText("0");
                    return;
                }
                if (!hasLessThen999(name.getText().toString())) {
                    name.setError(getString(R.string.error_toll_max));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data1", name.getText().toString());
                // The amount goes back as raw text under "data1", not as a number.
                getTargetFragment().onActivityResult(REQUEST_CODE, Activity.RESULT_OK, intent);
                dismiss();
                break;
            case R.id.cancel:
                getTargetFragment().onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, new Intent());
                dismiss();
                break;
        }
    }

    /**
     * Tries an int parse first and falls back to a double. So "12" and "12.50" give true, "999"
     * and "1000.5" give false, and "abc" fails both parses and gives false.
     */
    private boolean hasLessThen999(String numStr) {
        try {
            int num = Integer.valueOf(numStr);
            if (num < 999.99) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                double mNum = Double.parseDouble(numStr);
                if (mNum < 999.99) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e1) {
                return false;
            }
        }
    }

}
