/*
 * Shows a titleless dialog on a transparent background in one of two modes. In tour mode it asks
 * whether to take an app tour and shows Yes and Skip. In demo-trip mode it offers only a Start
 * Demo Trip button. newInstance stores the listener in a static field, the activity on the
 * instance, and the mode on the instance and in the arguments. onCreate reads the mode back from
 * the arguments, onCreateView sets the text and skip-button visibility from it, and clicks go to
 * the listener together with the mode.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import driver.cab.com.R;

public class TourDialog extends DialogFragment implements View.OnClickListener {

    private View fragmentView;

    private TextView tv;

    private Button yesBtn;
    private Button skipBtn;

    public static TourDialog newInstance(TourDialogClickListener listener, Activity activity, boolean isDemoTrip) {
        TourDialog fragment = new TourDialog();
        // The field is static, so all TourDialog instances share whichever listener was passed
        // last.
        myListener = listener;
        fragment.myActivity = activity;
        // isDemoTrip is also kept in the arguments, so a fragment recreated through the empty
        // constructor restores it in onCreate.
        fragment.isDemoTrip = isDemoTrip;
        Bundle args = new Bundle();
        args.putBoolean("isDemoTrip", isDemoTrip);
        fragment.setArguments(args);
        return fragment;
    }

    private Activity myActivity;
    private boolean isDemoTrip;

    public TourDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The field's current value is the default, so missing arguments or a missing key
            // leave the mode as it is.
            isDemoTrip = getArguments().getBoolean("isDemoTrip", isDemoTrip);
        }
        setStyle(STYLE_NO_TITLE, R.style.PauseDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.dialog_app_tour, container, false);

        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);


        tv = (TextView) fragmentView.findViewById(R.id.tv);
        yesBtn = (Button) fragmentView.findViewById(R.id.yes_btn);
        skipBtn = (Button) fragmentView.findViewById(R.id.skip_btn);
        if(isDemoTrip){
            tv.setText("Perform a demo trip to see how things work.");
            yesBtn.setText("Start Demo Trip");
            // GONE takes the skip button out of the layout entirely, so demo mode shows a single
            // action button.
            skipBtn.setVisibility(View.GONE);
        } else{
            tv.setText("Do you want to take an app tour to see how things work?");
            yesBtn.setText("Yes");
            skipBtn.setVisibility(View.VISIBLE);
        }


        yesBtn.setOnClickListener(this);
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
            case R.id.yes_btn:
                // Passing the mode lets a single yes callback tell starting a demo trip apart from
                // accepting the app tour.
                myListener.onYesButtonClick(this, myActivity, v, isDemoTrip);
                break;
            case R.id.skip_btn:
                myListener.onSkipButtonClick(this, myActivity, v);
                break;
        }
    }

    /**
     * Set only by newInstance; a dialog created through the empty constructor alone keeps whatever
     * an earlier call set, or null.
     */
    static TourDialogClickListener myListener;

    public interface TourDialogClickListener {
        void onYesButtonClick(DialogFragment dialog, Activity activity, View view, boolean isDemoTrip);

        void onSkipButtonClick(DialogFragment dialog, Activity activity, View view);

    }
}
