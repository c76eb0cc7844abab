/*
 * Shows a dialog where the driver picks one of four wait times, keeps the picked label in
 * waitTime, and reports the outcome through a WaitTimeDialogClickListener. newInstance sets the
 * listener and the activity before the dialog is shown. onCreateView then binds the views, routes
 * every row and button to the single onClick, and clears all boxes. Close, reset and done all
 * leave dismissal to the listener, because this class never dismisses itself.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.R;

public class WaitTimeDialog extends DialogFragment implements View.OnClickListener {


    /**
     * The check boxes only mirror the current pick; waitTime is the value that gets reported.
     */
    @BindView(R.id.check_min45)
    AppCompatCheckBox min45Check;
    @BindView(R.id.check_min30)
    AppCompatCheckBox min30Check;
    @BindView(R.id.check_hour1)
    AppCompatCheckBox hour1Check;
    @BindView(R.id.check_hour_plus)
    AppCompatCheckBox hourPlusCheck;

    /**
     * An empty string means nothing is picked, and the done button refuses to report it.
     */
    private String waitTime = "";
    private View fragmentView;
    private Activity myActivity;
    private Typeface typeface;

    @BindView(R.id.hour1)
    RelativeLayout hour1Btn;
    @BindView(R.id.hour_plus)
    RelativeLayout hourPlusBtn;
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.reset_btn)
    TextView resetBtn;
    @BindView(R.id.done_btn)
    TextView doneBtn;
    @BindView(R.id.min30)
    RelativeLayout min30Btn;
    @BindView(R.id.min45)
    RelativeLayout min45Btn;

    /**
     * The listener goes into a static field, so every instance shares whichever listener was
     * passed last; the activity is set here and replaced again in onAttach.
     */
    public static WaitTimeDialog newInstance(WaitTimeDialogClickListener listener, Activity activity) {
        WaitTimeDialog dialogFragment = new WaitTimeDialog();
        myListener = listener;
        dialogFragment.myActivity = activity;
        return dialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps myActivity set when the framework attaches an instance that newInstance did not
        // build, for example after recreation.
        myActivity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.customDialogUpDown);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.dialog_wait_time, container, false);
        ButterKnife.bind(this, fragmentView);

        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);

        // Needs myActivity to be non-null, which onAttach ensures because it runs before
        // onCreateView.
        typeface = Typeface.createFromAsset(myActivity.getResources().getAssets(), "fonts/helviteca.otf");

        setViews();

        return fragmentView;
    }

    private void setViews() {
        min30Btn.setOnClickListener(this);
        min45Btn.setOnClickListener(this);
        hour1Btn.setOnClickListener(this);
        hourPlusBtn.setOnClickListener(this);

        closeBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);

        // Each new view starts with no box checked and with waitTime cleared to "".
        resetChecks();

    }

    private void resetChecks() {
        min30Check.setChecked(false);
        min45Check.setChecked(false);
        hour1Check.setChecked(false);
        hourPlusCheck.setChecked(false);
        waitTime = "";
    }

    static WaitTimeDialogClickListener myListener;

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.min30:
                // Clearing first means toggle always lands on checked, so only one box is ever
                // checked; picking 45 after 30 unchecks 30, turns 45 from false to true and sets
                // waitTime to "45 mins".
                resetChecks();
                min30Check.toggle();
                waitTime = "30 mins";
                break;
            case R.id.min45:
                resetChecks();
                min45Check.toggle();
                waitTime = "45 mins";
                break;
            case R.id.hour1:
                resetChecks();
                hour1Check.toggle();
                waitTime = "1 hour";
                break;
            case R.id.hour_plus:
                resetChecks();
                hourPlusCheck.toggle();
                waitTime = "1+ hours";
                break;
            case R.id.close_btn:
                myListener.onWaitTimeCloseButtonClick(this, myActivity);
                break;
            case R.id.reset_btn:
                // Reset reports an empty wait time through the OK callback; it does not clear the
                // local boxes.
                myListener.onWaitTimeOkButtonClick(this, myActivity, "");
                break;
            case R.id.done_btn:
                // With nothing picked, a toast is shown and the dialog stays open without calling
                // the listener.
                if (waitTime.isEmpty()) {
                    Toast.makeText(requireContext(), "Please select wait time!", Toast.LENGTH_SHORT).show();
                    return;
                }
                myListener.onWaitTimeOkButtonClick(this, myActivity, waitTime);
                break;
        }
    }


    public interface WaitTimeDialogClickListener {

        void onWaitTimeCloseButtonClick(DialogFragment dialogFragment, Activity activity);

        void onWaitTimeOkButtonClick(DialogFragment dialogFragment, Activity activity, String waitTime);
    }


}
