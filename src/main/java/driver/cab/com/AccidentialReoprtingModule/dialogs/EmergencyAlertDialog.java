/*
 * Each visible row passes its click to the one static listener. The report and cancel rows have
 * their own callbacks; the other rows go to the call callback with a fixed code string. Which rows
 * show depends on the compile-time switch and on isFromFarmout, both read when the view is built.
 * Nothing here dismisses the dialog, so closing it is up to the listener, which receives the
 * dialog.
 */
package driver.cab.com.AccidentialReoprtingModule.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import driver.cab.com.R;
import driver.cab.com.utils.Application_Constants;

/**
 * The SOS menu of a trip: accident report, driver grievance, call 911, call the company, force
 * drop, force cancel. Each row tells the listener; the call rows by a key ("911", "company",
 * "driverGrievance", "force_drop", "force_cancel"). A farmed-out trip (isFromFarmout) offers only
 * the calls and force cancel.
 */
public class EmergencyAlertDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static, as in SupportAlertDialog: the last newInstance call decides which listener receives
     * clicks.
     */
    static EmergencyAlertDialogClickListener myListener;
    /**
     * Read only in onCreateView, so it must be set before the dialog's view is created; later
     * changes take effect only when the view is rebuilt.
     */
    public boolean isFromFarmout = false;

    public static EmergencyAlertDialog newInstance(EmergencyAlertDialogClickListener listener) {
        // The fragment gets no arguments; the listener is kept only in the static field.
        EmergencyAlertDialog frag = new EmergencyAlertDialog();
        myListener = listener;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PauseDialog style with no title bar; the window background is made transparent later, in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PauseDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.dialog_emergency_alert, container, false);
        // Every id listed here must exist in the layout, otherwise findViewById returns null and
        // setOnClickListener throws.
        int[] rows = {R.id.report, R.id.driverGrievance, R.id.call_911, R.id.call_company, R.id.force_drop, R.id.force_cancel, R.id.cancel_btn};
        for (int id : rows) {
            fragmentView.findViewById(id).setOnClickListener(this);
        }
        // The accident report row follows the compile-time switch, as in SupportAlertDialog.
        if (!Application_Constants.SHOW_ACCIDENTAL_MODULE || isFromFarmout) {
            fragmentView.findViewById(R.id.report).setVisibility(View.GONE);
        }
        // A farmed-out trip hides grievance and force drop, and force cancel is made visible
        // whatever the layout's default.
        if (isFromFarmout) {
            fragmentView.findViewById(R.id.driverGrievance).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.force_drop).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.force_cancel).setVisibility(View.VISIBLE);
        }
        // A transparent window background means only what the layout draws is visible.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        return fragmentView;
    }

    @Override
    public void onClick(View v) {
        // The codes are plain strings that the listener must match exactly, for example
        // "force_cancel" with an underscore.
        switch (v.getId()) {
            case R.id.report:
                myListener.onEmergencyAlertDialogReportClick(this);
                break;
            case R.id.driverGrievance:
                myListener.onEmergencyAlertDialogCallClick(this, "driverGrievance");
                break;
            case R.id.call_911:
                myListener.onEmergencyAlertDialogCallClick(this, "911");
                break;
            case R.id.call_company:
                myListener.onEmergencyAlertDialogCallClick(this, "company");
                break;
            case R.id.force_drop:
                myListener.onEmergencyAlertDialogCallClick(this, "force_drop");
                break;
            case R.id.force_cancel:
                myListener.onEmergencyAlertDialogCallClick(this, "force_cancel");
                break;
            case R.id.cancel_btn:
                // Cancel goes to its own callback rather than through a code.
                myListener.onEmergencyAlertDialogCancelButtonClick(this);
                break;
        }
    }

    public interface EmergencyAlertDialogClickListener {
        void onEmergencyAlertDialogReportClick(DialogFragment dialog);

        void onEmergencyAlertDialogCallClick(DialogFragment dialog, String code);

        void onEmergencyAlertDialogCancelButtonClick(DialogFragment dialog);
    }
}
