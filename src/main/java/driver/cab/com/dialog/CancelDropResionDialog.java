/*
 * Offers fixed cancel-reason buttons, a free-text field and an optional attendee picker, and
 * reports each choice to the listener set by newInstance. Back and reason5 report a cancel.
 * reason1 to reason3 report their own button label as the message. Submit reports the typed text.
 * reason4 opens CancelOtherResionDialog, whose text returns through onButtonClick. Every report
 * carries attendeeDriver, which the spinner updates and which stays null when no attendee view is
 * shown. The onAttach, onCreate, onCreateView order matters because the typeface is loaded from
 * the activity stored in onAttach.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import driver.cab.com.R;
import driver.cab.com.adapter.CompnayListArrayAdapter;
import driver.cab.com.communication.models.AssignDriverModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the driver pick a cancel reason, optionally with an attendee, and reports it through the
 * listener given to newInstance. It dismisses itself only when recreated by the system; otherwise
 * the listener is handed the dialog to do that.
 */
public class CancelDropResionDialog extends DialogFragment implements View.OnClickListener,
        CancelOtherResionDialog.CancelOtherResionDialogClickListener {

    public static final String KEY_DATA = "k1";
    /**
     * Set only by newInstance and held by this instance alone, so the caller is let go with the
     * dialog.
     */
    CancelDropResionDialogClickListener newListener;
    private Button reason1, reason2, reason3, reason4, reason5, submit;
    private EditText othersET;
    private ImageView backBtn;
    private LinearLayout othersLayout;
    private View fragmentView;
    private Activity myActivity;
    private String msg;

    private Typeface typeface;
    /**
     * Null unless the second newInstance passes a list; setAttendeeSpinner appends a blank hint
     * entry to it, so a list passed by the caller grows by one.
     */
    private List<AssignDriverModel> assignDriverList = null;
    Spinner attendeeSpinner;
    LinearLayout attendeeView;
    private boolean showAttendeeOption = false;
    private ImageView iconImage;
    /**
     * Null until a spinner item is selected; passed as-is to every onDropOkButtonClick.
     */
    private AssignDriverModel attendeeDriver;
    /**
     * Assigned Driver onItemSelected Listener
     */
    private final AdapterView.OnItemSelectedListener attendeeSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes straight into assignDriverList, which includes the hidden hint
            // at the end.
            attendeeDriver = assignDriverList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public CancelDropResionDialog() {

    }

    public static CancelDropResionDialog newInstance(CancelDropResionDialogClickListener newListener) {
        CancelDropResionDialog cancelDialog = new CancelDropResionDialog();
        cancelDialog.newListener = newListener;
        // Resets the attendee state so this instance shows the plain icon and reports a null
        // attendee.
        cancelDialog.assignDriverList = null;
        cancelDialog.showAttendeeOption = false;
        cancelDialog.attendeeDriver = null;
        cancelDialog.setArguments(new Bundle());
        return cancelDialog;
    }

    /**
     * To show attendant list for multiple attendant feature
     */
    public static CancelDropResionDialog newInstance(CancelDropResionDialogClickListener newListener,
                                                     List<AssignDriverModel> assignDriverList,
                                                     boolean showAttendeeOption) {
        CancelDropResionDialog cancelDialog = new CancelDropResionDialog();
        cancelDialog.newListener = newListener;
        cancelDialog.setArguments(new Bundle());
        cancelDialog.assignDriverList = assignDriverList;
        cancelDialog.showAttendeeOption = showAttendeeOption;
        return cancelDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        // Recreated by the system (rotation, process restore): the instance has no listener, so
        // the dialog closes.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.trip_drop_fwd_cancel_dialog, container, false);
        iconImage = fragmentView.findViewById(R.id.iconImage);

        attendeeView = fragmentView.findViewById(R.id.attendee_view);
        attendeeSpinner = fragmentView.findViewById(R.id.attendee_spinner);
        typeface = Typeface.createFromAsset(myActivity.getAssets(), "fonts/helviteca.otf");
        //Multiple attendee considerations

        if (showAttendeeOption) {
            // The spinner is filled before the view becomes visible, so the hint is already
            // selected when it first appears.
            setAttendeeSpinner();
            attendeeView.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.GONE);
        } else {
            attendeeView.setVisibility(View.GONE);
            iconImage.setVisibility(View.VISIBLE);
        }

        backBtn = fragmentView.findViewById(R.id.back_btn);
        othersET = fragmentView.findViewById(R.id.others_et);
        reason1 = fragmentView.findViewById(R.id.reason1);
        reason2 = fragmentView.findViewById(R.id.reason2);
        reason3 = fragmentView.findViewById(R.id.reason3);
        reason4 = fragmentView.findViewById(R.id.reason4);
        reason5 = fragmentView.findViewById(R.id.reason5);
        submit = fragmentView.findViewById(R.id.submit);
        othersLayout = fragmentView.findViewById(R.id.others_layout);


        backBtn.setOnClickListener(this);
        reason1.setOnClickListener(this);
        reason2.setOnClickListener(this);
        reason3.setOnClickListener(this);
        reason4.setOnClickListener(this);
        reason5.setOnClickListener(this);
        submit.setOnClickListener(this);

        // ADJUST_PAN pans the window to keep the focused field above the keyboard instead of
        // resizing the layout.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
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

    /*
     * Setting up Attendee List into the Spinner
     */
    private void setAttendeeSpinner() {
        String text = "";

        if (assignDriverList == null) {
            // With no list given, the spinner still gets a list holding only the hint, and
            // getCount then reports zero items.
            assignDriverList = new ArrayList<>();
        }
        AssignDriverModel model = new AssignDriverModel();
        model.setDisplayName(text);
        // The blank model is the hint; it sits last so the adapter's getCount can hide it by
        // dropping the final index.
        assignDriverList.add(model);

        CompnayListArrayAdapter<AssignDriverModel> attendeeListAdapter = new CompnayListArrayAdapter<AssignDriverModel>(myActivity,
                assignDriverList) {
            @Override
            public void drawText(TextView label, AssignDriverModel assignDriverModel) {
                label.setTextSize(14);
                label.setSingleLine(true);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setTypeface(typeface);
                label.setText(assignDriverModel.getDisplayName());
            }

            @Override
            public void drawDropDownText(TextView label, AssignDriverModel assignDriverModel) {
                label.setTextSize(14);
                label.setTypeface(typeface);
                label.setText(assignDriverModel.getDisplayName());
            }

            @Override
            public int getCount() {
                // don't display last item. It is used as hint.
                int count = super.getCount();
                return count - 1;
            }
        };

        attendeeListAdapter.setDropDownViewResource(R.layout.spinner_drop_down);
        attendeeSpinner.setAdapter(attendeeListAdapter);
        // getCount is one less than the list size, so this selects the hint's index. Example: with
        // two drivers the list has three entries, getCount is 2, and index 2 is the blank hint.
        attendeeSpinner.setSelection(attendeeListAdapter.getCount());
        attendeeSpinner.setOnItemSelectedListener(attendeeSelectionListener);
        // Cleared after wiring so no attendee is reported until the driver picks one.
        attendeeDriver = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                newListener.onDropCancelButtonClick(this, v);
                break;

            case R.id.submit:

                // An empty field blocks submit with an error, and the listener is not called.
                if (TextUtils.isEmpty(othersET.getText().toString())) {

                    othersET.setError(myActivity.getString(R.string.error_must_field));
                    return;
                }

                newListener.onDropOkButtonClick(this, v, othersET.getText().toString(), attendeeDriver);
                break;

            case R.id.reason1:
                // Picking a fixed reason clears any earlier empty-field error, because the typed
                // text is not needed.
                othersET.setError(null);
                newListener.onDropOkButtonClick(this, v, reason1.getText().toString(), attendeeDriver);
                break;
            case R.id.reason2:
                othersET.setError(null);
                newListener.onDropOkButtonClick(this, v, reason2.getText().toString(), attendeeDriver);
                break;
            case R.id.reason3:
                othersET.setError(null);
                newListener.onDropOkButtonClick(this, v, reason3.getText().toString(), attendeeDriver);
                break;

            case R.id.reason4:
                // Opens the free-text dialog, whose reason comes back through onButtonClick.
                // Building it hands that dialog this instance as its listener.
                CancelOtherResionDialog jobCancelResionDialog =
                        CancelOtherResionDialog.newInstance(CancelDropResionDialog.this);
                jobCancelResionDialog.show(requireActivity().getSupportFragmentManager(), null);
                break;

            case R.id.reason5:
                // reason5 reports the same cancel as the back button, not a reason.
                newListener.onDropCancelButtonClick(this, v);
                break;


        }
    }

    @Override
    public void onButtonClick(DialogFragment dialogFragment, View view, String reason) {
        // The typed reason is forwarded with this dialog, not the child, so the listener closes
        // the outer dialog. The child is dismissed here because it does not close itself while it
        // has a listener.
        newListener.onDropOkButtonClick(this, view, reason, attendeeDriver);
        dialogFragment.dismiss();
    }

    /**
     * onDropCancelButtonClick comes from back and reason5. onDropOkButtonClick carries the chosen
     * or typed reason and the selected attendee, which may be null.
     */
    public interface CancelDropResionDialogClickListener {
        void onDropCancelButtonClick(DialogFragment dialog, View view);

        void onDropOkButtonClick(DialogFragment dialog, View view, String message, AssignDriverModel assignDriverModel);
    }


}
