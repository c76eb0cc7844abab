package driver.cab.com.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import driver.cab.com.R;
import driver.cab.com.utils.Utils;

/**
 * Collects a typed cancel reason and hands it to the listener given to newInstance. Submitting does
 * not dismiss this dialog while a listener is set; the listener must do that.
 */
public class CancelOtherResionDialog extends DialogFragment {

    Dialog dialog;
    EditText message;
    Button submit;
    private ImageView backBtn;


    public interface CancelOtherResionDialogClickListener {
        void onButtonClick(DialogFragment dialog, View view, String message);
    }

    /**
     * Set only by newInstance and held by this instance alone, so the caller is let go with the
     * dialog.
     */
    CancelOtherResionDialogClickListener newListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        // Recreated by the system (rotation, process restore): the instance has no listener, so
        // this one closes.
        if (savedInstanceState != null) dismiss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_job_cancel_resion, container, false);


        backBtn = rootView.findViewById(R.id.back_btn);


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelOtherResionDialog.this.dismiss();
            }
        });

        message = rootView.findViewById(R.id.support_message);
        submit = rootView.findViewById(R.id.support_submit);

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden before validation, so it closes even when the empty-input
                // error is shown.
                Utils.hideKeyboard(getView());
                String inputMsg = message.getText().toString();
                // Only empty text is rejected; whitespace alone passes.
                if (TextUtils.isEmpty(inputMsg)) {

                    message.setError(requireActivity().getString(R.string.error_must_field));
                    return;
                }
                if (newListener == null) {
                    CancelOtherResionDialog.this.dismiss();
                    return;
                }
                newListener.onButtonClick(CancelOtherResionDialog.this, v, inputMsg);
            }
        });
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return rootView;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set, so this runs when the dialog is
        // created rather than with the view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static CancelOtherResionDialog newInstance(CancelOtherResionDialogClickListener newListener) {
        CancelOtherResionDialog cancelDialog = new CancelOtherResionDialog();
        cancelDialog.newListener = newListener;
        return cancelDialog;
    }
}
