/*
 * Shows a dialog for a witness's name, address and phone number and passes them to a listener once
 * all three are filled. Views are bound in onCreateView, the Add and Cancel buttons are wired in
 * onViewCreated, and onClick validates the fields and forwards them. Neither button dismisses the
 * dialog; it is handed to the listener instead.
 */
package driver.cab.com.AccidentialReoprtingModule.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.R;
import driver.cab.com.utils.Utils;

public class AddWitnessDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Static, so all instances share the listener set by the latest newInstance call.
     */
    static AddWitnessDialogClickListener myListener;
    @BindView(R.id.add_btn)
    TextView addBtn;
    @BindView(R.id.add_et)
    EditText addressET;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;

    private View fragmentView;
    private Activity myActivity;
    @BindView(R.id.name_et)
    EditText nameET;
    @BindView(R.id.ph_et)
    EditText phET;


    public interface AddWitnessDialogClickListener {
        void onAddWitnessDialogAddButtonClick(DialogFragment dialogFragment, View view, String name, String address, String number);

        void onAddWitnessDialogCancelButtonClick(DialogFragment dialogFragment, View view);
    }

    /**
     * Sets the shared listener and the activity on a new dialog; no field values are prefilled.
     */
    public static AddWitnessDialog newInstance(AddWitnessDialogClickListener aMyListener, Activity aMyActivity) {
        AddWitnessDialog myFragment = new AddWitnessDialog();
        myListener = aMyListener;
        myFragment.myActivity = aMyActivity;
        return myFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with the customDialogUpDown theme.
        setStyle(1, R.style.customDialogUpDown);
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle savedInstanceState) {
        this.fragmentView = aInflater.inflate(R.layout.dialog_add_witness, aContainer, false);
        // Must run before onViewCreated uses the bound buttons.
        ButterKnife.bind(this, this.fragmentView);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        return this.fragmentView;
    }

    @Override
    public void onViewCreated(View view2, Bundle savedInstanceState) {
        super.onViewCreated(view2, savedInstanceState);
        this.addBtn.setOnClickListener(this);
        this.cancelBtn.setOnClickListener(this);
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
    public void onClick(View aView) {
        switch (aView.getId()) {
            case R.id.add_btn:
                // Fields are checked in the order name, address, phone, and only the first empty
                // one is reported, so a blank address and blank phone show just the address
                // notice.
                if (nameET.getText().toString().isEmpty()) {
                    Utils.showNotifier(getActivity(), "Witness name is missing!", "ERROR");
                    return;
                } else if (addressET.getText().toString().isEmpty()) {
                    Utils.showNotifier(getActivity(), "Witness address is missing!", "ERROR");
                    return;
                } else if (phET.getText().toString().isEmpty()) {
                    Utils.showNotifier(getActivity(), "Witness phone number is missing!", "ERROR");
                    return;
                } else {
                    // Text is passed on exactly as typed, without trimming.
                    myListener.onAddWitnessDialogAddButtonClick(this, aView, nameET.getText().toString(), addressET.getText().toString(), phET.getText().toString());
                    return;
                }
            case R.id.cancel_btn:
                myListener.onAddWitnessDialogCancelButtonClick(this, aView);
                return;
            default:
                return;
        }
    }
}
