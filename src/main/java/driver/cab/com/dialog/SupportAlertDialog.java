/*
 * Shows a support menu and reports each choice to a listener stored statically by newInstance.
 * onCreateView inflates the layout and hides the force-drop and force-cancel rows. It relabels the
 * title and two call rows from string resources, and shows the report row only when
 * Application_Constants.SHOW_ACCIDENTAL_MODULE is true. onClick maps report and cancel to their
 * own callbacks. Three call rows share one callback and are told apart by a string key.
 */
package driver.cab.com.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import driver.cab.com.R;
import driver.cab.com.utils.Application_Constants;

public class SupportAlertDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so each newInstance call replaces the listener for every instance.
     */
    static SupportAlertDialogClickListener myListener;
    private Activity myActivity;
    private View fragmentView;
    private TextView forceDropBtn, forceCancelBtn, reportBtn,driverGrievanceBtn, call911Btn, callCompanyBtn, dismissBtn, titleTV;
    private boolean showDropTripOption=true;

    public static SupportAlertDialog newInstance(SupportAlertDialogClickListener listener) {
        SupportAlertDialog frag = new SupportAlertDialog();
        myListener = listener;
        return frag;
    }
    /**
     * The flag is kept only in the instance field, so a fragment the system recreates gets the
     * default true.
     */
    public static SupportAlertDialog newInstance(SupportAlertDialogClickListener listener,boolean showDropTripOption) {
        SupportAlertDialog frag = new SupportAlertDialog();
        myListener = listener;
        frag.showDropTripOption=showDropTripOption;
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PauseDialog);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.dialog_emergency_alert, container, false);

        titleTV = fragmentView.findViewById(R.id.titleTV);
        reportBtn = fragmentView.findViewById(R.id.report);
        driverGrievanceBtn = fragmentView.findViewById(R.id.driverGrievance);
        call911Btn = fragmentView.findViewById(R.id.call_911);
        callCompanyBtn = fragmentView.findViewById(R.id.call_company);
        forceDropBtn = fragmentView.findViewById(R.id.force_drop);
        forceCancelBtn = fragmentView.findViewById(R.id.force_cancel);
        dismissBtn = fragmentView.findViewById(R.id.cancel_btn);

        // Hidden regardless of any flag, and onClick has no case for the force_drop or
        // force_cancel ids.
        forceDropBtn.setVisibility(View.GONE);
        forceCancelBtn.setVisibility(View.GONE);
        // Reads resources through myActivity, which onAttach sets, so this needs the fragment
        // attached to an Activity.
        titleTV.setText(myActivity.getResources().getString(R.string.support));
        // The call_911 row shows the report_lost string, and onClick pairs it with the itemlost
        // key.
        call911Btn.setText(myActivity.getResources().getString(R.string.report_lost));
        callCompanyBtn.setText(myActivity.getResources().getString(R.string.contect_support));

        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);

        reportBtn.setOnClickListener(this);
        driverGrievanceBtn.setOnClickListener(this);
        call911Btn.setOnClickListener(this);
        callCompanyBtn.setOnClickListener(this);
        forceDropBtn.setOnClickListener(this);
        forceCancelBtn.setOnClickListener(this);
        dismissBtn.setOnClickListener(this);


        // The switch is read on every view creation, so a change applies the next time the dialog
        // is shown.
        if (Application_Constants.SHOW_ACCIDENTAL_MODULE) {
            reportBtn.setVisibility(View.VISIBLE);
        } else {
            reportBtn.setVisibility(View.GONE);
        }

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

    /**
     * The listener tells the call rows apart only by the key passed as url: itemlost for call_911,
     * Support for call_company, driverGrievance for driverGrievance. A change to a key must match
     * what the listener expects.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.report:
                myListener.onSupportAlertDialogReportClick(this);
                break;
            case R.id.call_911:
                myListener.onSupportAlertDialogCallClick(this, "itemlost");
                break;
            case R.id.call_company:
                myListener.onSupportAlertDialogCallClick(this, "Support");
                break;
            case R.id.driverGrievance:
                myListener.onSupportAlertDialogCallClick(this, "driverGrievance");
                break;
            case R.id.cancel_btn:
                myListener.onSupportAlertDialogCancelButtonClick(this);
                break;
        }
    }

    /**
     * Every callback receives the dialog itself. Only the call callback carries a key.
     */
    public interface SupportAlertDialogClickListener {
        void onSupportAlertDialogReportClick(DialogFragment dialog);
        void onSupportAlertDialogCallClick(DialogFragment dialog, String url);
        void onSupportAlertDialogCancelButtonClick(DialogFragment dialog);
    }
}
