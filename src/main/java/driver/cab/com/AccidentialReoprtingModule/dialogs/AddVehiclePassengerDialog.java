/*
 * Shows a dialog that collects a passenger's name, a trip id and two yes/no answers (injured,
 * ambulance), then hands them to a listener. newInstance stores the listener, the activity and a
 * track id to prefill. onCreateView binds the views with ButterKnife, and onViewCreated sets
 * defaults and wires every button to onClick. Each yes/no answer is kept only as the selected
 * state of its button pair, which onClick reads when Add is pressed. The dialog never dismisses
 * itself; both callbacks receive the DialogFragment so the listener can close it.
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

public class AddVehiclePassengerDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Static, so every instance reports to the listener from the most recent newInstance call.
     */
    static AddVehiclePassengerDialogClickListener myListener;
    @BindView(R.id.add_btn)
    TextView addBtn;

    @BindView(R.id.ambulance_no)
    TextView ambulanceNO;
    @BindView(R.id.ambulance_yes)
    TextView ambulanceYES;

    @BindView(R.id.cancel_btn)
    TextView cancelBtn;

    private View fragmentView;

    @BindView(R.id.injured_no)
    TextView isInjuredNO;

    @BindView(R.id.injured_yes)
    TextView isInjuredYES;
    /**
     * Set in newInstance and set again in onAttach, where the platform passes the hosting
     * activity.
     */
    private Activity myActivity;
    @BindView(R.id.name_et)
    EditText nameET;
    /**
     * Stays an empty string unless newInstance sets it, which leaves the trip id field blank.
     */
    String trackId = "";
    @BindView(R.id.trip_id_et)
    EditText tripIdET;


    public interface AddVehiclePassengerDialogClickListener {
        void onAddVehiclePassengerDialogAddButtonClick(DialogFragment dialogFragment, View view, String name, String tripId, boolean isInjured, boolean isAmbulance);

        void onAddVehiclePassengerDialogCancelButtonClick(DialogFragment dialogFragment, View view);
    }

    /**
     * Sets the shared listener and this instance's fields before the dialog is shown;
     * onViewCreated later fills the trip id field from TrackId.
     */
    public static AddVehiclePassengerDialog newInstance(AddVehiclePassengerDialogClickListener aMyListener, Activity aMyActivity, String TrackId) {
        AddVehiclePassengerDialog myFragment = new AddVehiclePassengerDialog();
        myListener = aMyListener;
        myFragment.myActivity = aMyActivity;
        myFragment.trackId = TrackId;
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
        // Style 1 is DialogFragment.STYLE_NO_TITLE, applied together with the customDialogUpDown
        // theme.
        setStyle(1, R.style.customDialogUpDown);
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle savedInstanceState) {
        this.fragmentView = aInflater.inflate(R.layout.dialog_add_passenger_vehicle, aContainer, false);
        // Binding must happen before onViewCreated touches the annotated views, which are null
        // until then.
        ButterKnife.bind(this, this.fragmentView);
        // A transparent window background means only the layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        return this.fragmentView;
    }

    @Override
    public void onViewCreated(View view2, Bundle savedInstanceState) {
        super.onViewCreated(view2, savedInstanceState);
        // Prefills the trip id passed to newInstance; the user can still edit it.
        tripIdET.setText(trackId);
        // Both questions start at Yes. The selected button of a pair gets white text and the other
        // gets text_color, and onClick swaps the same colours.
        this.ambulanceYES.setSelected(true);
        this.ambulanceNO.setSelected(false);
        this.ambulanceYES.setTextColor(getActivity().getResources().getColor(R.color.white));
        this.ambulanceNO.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        this.isInjuredYES.setSelected(true);
        this.isInjuredNO.setSelected(false);
        this.isInjuredYES.setTextColor(getActivity().getResources().getColor(R.color.white));
        this.isInjuredNO.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        this.isInjuredYES.setOnClickListener(this);
        this.isInjuredNO.setOnClickListener(this);
        this.ambulanceYES.setOnClickListener(this);
        this.ambulanceNO.setOnClickListener(this);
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
                // Checks run in order, so when both fields are empty only the missing-name notice
                // appears; only zero-length text counts as missing.
                if (nameET.getText().toString().isEmpty()) {
                    Utils.showNotifier(getActivity(), "Passenger name is missing!", "ERROR");
                    return;
                } else if (tripIdET.getText().toString().isEmpty()) {
                    Utils.showNotifier(getActivity(), "Trip id is missing!", "ERROR");
                    return;
                } else {
                    // The booleans are the selected states of the Yes buttons, so Injured No with
                    // Ambulance Yes passes false and true.
                    myListener.onAddVehiclePassengerDialogAddButtonClick(this, aView, nameET.getText().toString(), tripIdET.getText().toString(), isInjuredYES.isSelected(), ambulanceYES.isSelected());
                    return;
                }
            // Each Yes/No case selects one button of its pair and deselects the other, so exactly
            // one button in the pair stays selected.
            case R.id.ambulance_no:
                this.ambulanceYES.setSelected(false);
                this.ambulanceNO.setSelected(true);
                this.ambulanceYES.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                this.ambulanceNO.setTextColor(getActivity().getResources().getColor(R.color.white));
                return;
            case R.id.ambulance_yes:
                this.ambulanceYES.setSelected(true);
                this.ambulanceNO.setSelected(false);
                this.ambulanceYES.setTextColor(getActivity().getResources().getColor(R.color.white));
                this.ambulanceNO.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                return;
            case R.id.cancel_btn:
                // Only forwards the click; closing the dialog is left to the listener.
                myListener.onAddVehiclePassengerDialogCancelButtonClick(this, aView);
                return;
            case R.id.injured_no:
                this.isInjuredYES.setSelected(false);
                this.isInjuredNO.setSelected(true);
                this.isInjuredYES.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                this.isInjuredNO.setTextColor(getActivity().getResources().getColor(R.color.white));
                return;
            case R.id.injured_yes:
                this.isInjuredYES.setSelected(true);
                this.isInjuredNO.setSelected(false);
                this.isInjuredYES.setTextColor(getActivity().getResources().getColor(R.color.white));
                this.isInjuredNO.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                return;
            default:
                return;
        }
    }
}
