/*
 * Shows a two-button dialog with change and skip, and forwards each tap to a listener that
 * newInstance stores in a static field. newInstance also sets the activity, and onAttach replaces
 * it with the hosting one. onCreateView inflates the layout, makes the window background
 * transparent and wires only the two buttons to onClick, which passes the dialog, the activity and
 * the tapped view on.
 */
package driver.cab.com.dialog;

import android.annotation.SuppressLint;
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

public class TodaysVehicleDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so the most recent newInstance call decides the listener for every instance,
     * including one recreated by the system.
     */
    static TodaysVehicleDialogClickListener myListener;
    private Activity myActivity;
    private View fragmentView;
    private Button changeBtn, skipBtn;
    private ImageView cabImage;
    private TextView typeTV, numTV;

    /**
     * The activity is kept only in a field, and onAttach overwrites it with the hosting activity
     * before any view exists.
     */
    public static TodaysVehicleDialog newInstance(TodaysVehicleDialogClickListener listener, Activity activity) {
        TodaysVehicleDialog frag = new TodaysVehicleDialog();
        myListener = listener;
        frag.myActivity = activity;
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
        fragmentView = inflater.inflate(R.layout.dialog_todays_vehicle, container, false);

        // getDialog is non-null here because the view is being created for a dialog that is shown,
        // so the window background can be set before the view is returned.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);

        changeBtn = fragmentView.findViewById(R.id.change_btn);
        skipBtn = fragmentView.findViewById(R.id.skip_btn);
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

    /**
     * Neither case dismisses the dialog. Both pass myActivity, which onAttach has set before any
     * click can arrive.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_btn:
                myListener.onChangeButtonClick(this, myActivity, v);
                break;
            case R.id.skip_btn:
                myListener.onSkipButtonClick(this, myActivity, v);
                break;
        }
    }

    /**
     * Each callback receives the dialog, the activity and the tapped view, so the handler can
     * close or replace the dialog.
     */
    public interface TodaysVehicleDialogClickListener {
        void onChangeButtonClick(DialogFragment dialog, Activity activity, View v);

        void onSkipButtonClick(DialogFragment dialog, Activity activity, View v);
    }
}
