/*
 * Dialog with one required text field and save and cancel buttons, reporting to a listener set
 * through newInstance. Save hands over the entered text only when the field is non-empty,
 * otherwise it marks the field with an error; cancel reports at once. Neither button dismisses the
 * dialog, so the listener receives it and must close it.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import driver.cab.com.R;

public class JobCancelDialog extends DialogFragment implements View.OnClickListener {

    private View fragmentView;
    private Activity myActivity;
    private Button okBtn;
    private Button cancelButton;
    private EditText displayName;
    private String enteredText;
    /**
     * Static, so it is shared by all instances and replaced by each newInstance call.
     */
    static JobCancelDialogClickListener newListener;

    public interface JobCancelDialogClickListener {
        void onOkButtonClick(DialogFragment dialogFragment, View view, String displayName);

        void onCancelButtonClick(DialogFragment dialogFragment, View view);
    }

    public static JobCancelDialog newInstance(JobCancelDialogClickListener listener) {
        JobCancelDialog displayNameDialog = new JobCancelDialog();
        newListener = listener;
        return displayNameDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Needed by noErrors to load the error string.
        myActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.job_cancel_dialog, container, false);
        displayName = fragmentView.findViewById(R.id.displayName);
        okBtn = fragmentView.findViewById(R.id.save);
        okBtn.setOnClickListener(this);
        cancelButton = fragmentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                if (noErrors()) {
                    // The text is kept in enteredText as well as passed to the listener.
                    enteredText = displayName.getText().toString();
                    newListener.onOkButtonClick(this, v, enteredText);
                }
                break;
            case R.id.cancel:
                newListener.onCancelButtonClick(this, v);
                break;
        }
    }

    private boolean noErrors() {
        // Both tests catch only a zero-length field; text that is only whitespace, such as a
        // single space, passes.
        if (displayName.length() == 0 || displayName.getText().toString().equalsIgnoreCase("")) {
            displayName.setError(myActivity.getString(R.string.error_must_field));
            return false;
        }
        return true;
    }
}
