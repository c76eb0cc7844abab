/*
 * Shows a titleless dialog on a transparent background describing the vehicle in a Fleet argument
 * (model, number, rig number and tag message), and forwards taps on its change and skip buttons to
 * a listener. newInstance puts the listener in a static field and the activity on the instance.
 * onAttach later replaces that activity. The Fleet must already be set as a parcelable argument
 * under KEY_DATA when the view is created.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import driver.cab.com.R;
import driver.cab.com.communication.models.Fleet;

public class TodaysVehicleDialogTwo extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key for the Fleet parcelable that onCreateView reads and displays.
     */
    public static final String KEY_DATA = "data";

    private View fragmentView;

    private ImageView cabImage;

    private TextView numTV;

    private TextView registration;
    private Button changeBtn;
    private Button skipBtn;
    Fleet driverCurrentFleetResponse;

    public static TodaysVehicleDialogTwo newInstance(TodaysVehicleDialogClickListenerTwo listener, Activity activity) {
        TodaysVehicleDialogTwo fragment = new TodaysVehicleDialogTwo();
        // The field is static, so every instance shares it and the latest newInstance call decides
        // which listener receives clicks.
        myListener = listener;
        fragment.myActivity = activity;
        return fragment;
    }

    private Activity myActivity;

    public TodaysVehicleDialogTwo() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replaces any activity given to newInstance, so callbacks get the activity the fragment
        // is attached to now.
        myActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PauseDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.dialog_todays_vehicle_two, container, false);

        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Fails if no arguments were set or KEY_DATA holds no Fleet, because the result is
        // dereferenced right below.
        driverCurrentFleetResponse = getArguments().getParcelable(KEY_DATA);
        cabImage = (ImageView) fragmentView.findViewById(R.id.cab_image);
        numTV = (TextView) fragmentView.findViewById(R.id.num);
        registration = (TextView) fragmentView.findViewById(R.id.registration);
        // For model "Swift", number "AB12" and getSetiDecall() returning 7, the label reads "Swift
        // AB12", then "Rig No: 7" on a second line.
        registration.setText("" + driverCurrentFleetResponse.getDriverCarModel() + " " + driverCurrentFleetResponse.getDriverCarNumber() +
                "\nRig No: " + driverCurrentFleetResponse.getSetiDecall());
        numTV.setText(driverCurrentFleetResponse.getTagMessage());
        changeBtn = (Button) fragmentView.findViewById(R.id.change_btn);
        skipBtn = (Button) fragmentView.findViewById(R.id.skip_btn);

        changeBtn.setOnClickListener(this);
        skipBtn.setOnClickListener(this);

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
            case R.id.change_btn:
                // Only the change button hands the displayed Fleet to the listener; the skip
                // callback gets no vehicle.
                myListener.onStartButtonClick(this, myActivity, v, driverCurrentFleetResponse);
                break;
            case R.id.skip_btn:
                myListener.onChooseClick(this, myActivity, v);
                break;
        }
    }

    static TodaysVehicleDialogClickListenerTwo myListener;

    public interface TodaysVehicleDialogClickListenerTwo {
        void onStartButtonClick(DialogFragment dialog, Activity activity, View view, Fleet fleet);

        void onChooseClick(DialogFragment dialog, Activity activity, View view);

    }
}
