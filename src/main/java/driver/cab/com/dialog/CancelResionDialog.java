/*
 * Shows a full-screen dialog where the user picks why a trip is being canceled, then hands the
 * chosen text back through a listener that each factory method stores in a static field. Reasons
 * come from two places: fixed buttons in the layout, which report as soon as they are tapped, and
 * a list built in setReasonList, whose pick is held in selectedReason until submitBtn and a yes/no
 * confirmation. "Other Reason" in the list and the reason5 button both open
 * CancelOtherResionDialog, whose typed text returns through the three-argument onButtonClick and
 * is passed on with inProgressCancel. Because the listener is static, the most recent newInstance
 * call decides where every open instance reports.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.TripCancelReasonsListAdapter;
import driver.cab.com.communication.models.User;
import driver.cab.com.models.ReasonObject;
import driver.cab.com.utils.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CancelOtherResionDialogClickListener so the free-text dialog it opens can report back
 * to this instance, which then forwards the text to the static listener.
 */
public class CancelResionDialog extends DialogFragment implements View.OnClickListener , CancelOtherResionDialog.CancelOtherResionDialogClickListener {


    /**
     * The callback gets the dialog instance so the caller can close it; most paths here report
     * without dismissing.
     */
    public interface CancelResionDialogClickListener {
        void onButtonClick(DialogFragment instance, View view, String resion, boolean inProgressCancel);
    }

    /**
     * Argument key for the isStarted flag, read back in onCreate with false as the default.
     */
    public static final String KEY_DATA = "k1";
    /**
     * Shared by every instance and not kept in the arguments Bundle; each newInstance call
     * overwrites it, so two dialogs alive at once both report to the later caller.
     */
    static CancelResionDialogClickListener newListener;
    /**
     * Plain variant: isCorporate false and isFromTrip left false, so a dispatcher sees the
     * extended reason list.
     */
    public static CancelResionDialog newInstance(CancelResionDialogClickListener listener, boolean isStarted) {
        CancelResionDialog frag = new CancelResionDialog();
        newListener = listener;
        Bundle arg = new Bundle();
        arg.putBoolean(KEY_DATA, isStarted);
        frag.setArguments(arg);
        frag.isCorporate = false;
        return frag;
    }

    /**
     * Only factory that can set isCorporate to true, which dims reason0 and relabels reason6 in
     * onCreateView. Like isFromTrip, this flag is a plain field rather than an argument, so it is
     * lost if the system recreates the fragment.
     */
    public static CancelResionDialog newInstance(CancelResionDialogClickListener listener, boolean isStarted, boolean isCorporate, String msg) {
        CancelResionDialog frag = new CancelResionDialog();
        newListener = listener;
        Bundle arg = new Bundle();
        arg.putBoolean(KEY_DATA, isStarted);
        frag.setArguments(arg);
        frag.isCorporate = isCorporate;
        return frag;
    }
    /**
     * Setting isFromTrip to true keeps the twelve dispatcher-only reasons out of the list.
     */
    public static CancelResionDialog newInstance(CancelResionDialogClickListener listener, boolean isStarted, boolean isFromTrip) {
        CancelResionDialog frag = new CancelResionDialog();
        frag.isFromTrip = isFromTrip;
        newListener = listener;
        Bundle arg = new Bundle();
        arg.putBoolean(KEY_DATA, isStarted);
        frag.setArguments(arg);
        frag.isCorporate = false;
        return frag;
    }


    private Activity myActivity;
    private View fragmentView;
    /**
     * Sent unchanged in every callback; this class never writes it, so it stays false unless the
     * caller sets it after construction.
     */
    public boolean inProgressCancel = false;
    private boolean isFromTrip = false;

    /**
     * Keeps the activity for string lookups, the profile read in setReasonList and the toast;
     * onCreateView depends on it being set first.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, and the full app theme instead of a dialog theme, so the dialog fills the
        // screen.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
        isStarted = getArguments().getBoolean(KEY_DATA, false);
        // Recreated by the system (rotation, process restore): the static listener is the old
        // screen's or none, so the dialog closes.
        if (savedInstanceState != null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each lookup casts to the widget type the layout is expected to hold; a different view
        // type under one of these ids fails here with ClassCastException.
        fragmentView = inflater.inflate(R.layout.trip_calcelation_dialog, container, false);
        reason0 = (Button) fragmentView.findViewById(R.id.reason0);
        reason01 = (Button) fragmentView.findViewById(R.id.reason01);
        reason1 = (Button) fragmentView.findViewById(R.id.reason1);
        reason2 = (Button) fragmentView.findViewById(R.id.reason2);
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recyclerView);
        oldReasonsLayout = (LinearLayout) fragmentView.findViewById(R.id.oldReasonsLayout);
        reason3 = (Button) fragmentView.findViewById(R.id.reason3);
        reason5 = (Button) fragmentView.findViewById(R.id.reason5);
        reason6 = (Button) fragmentView.findViewById(R.id.reason6);
        submitBtn = fragmentView.findViewById(R.id.submitBtn);
        submit = (Button) fragmentView.findViewById(R.id.submit);
        othersLayout = (LinearLayout) fragmentView.findViewById(R.id.others_layout);
        backBtn = (ImageView) fragmentView.findViewById(R.id.back_btn);
        othersET = (EditText) fragmentView.findViewById(R.id.others_et);

            // Resets the old-reasons block and both first buttons to a visible, enabled state
            // before the corporate check, so only the branch below changes reason0.
            oldReasonsLayout.setVisibility(View.GONE);
            reason0.setAlpha(1.0f);
            reason0.setClickable(true);
            reason01.setAlpha(1.0f);
            reason01.setClickable(true);

        // Corporate mode dims reason0 and makes it unclickable; onClick also ignores reason0 and
        // reason01 in this mode, even though reason01 stays fully visible.
        if (isCorporate) {
            reason0.setAlpha(0.3f);
            reason0.setClickable(false);
            reason6.setText(myActivity.getString(R.string.don_t_return_job));

        } else {
            reason0.setAlpha(1.0f);
            reason0.setClickable(true);
            reason6.setText(myActivity.getString(R.string.don_t_cancel_job));
        }
        // Runs after recyclerView is bound and before the click listeners are attached, since it
        // fills the list and installs its adapter.
        setReasonList();
        backBtn.setOnClickListener(this);
        reason0.setOnClickListener(this);
        reason01.setOnClickListener(this);
        reason1.setOnClickListener(this);
        reason2.setOnClickListener(this);
        reason3.setOnClickListener(this);
        reason5.setOnClickListener(this);
        reason6.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Pans the window instead of resizing it when the keyboard opens, so the free-text field
        // stays in view.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return fragmentView;
    }
    private User me;
    private List<ReasonObject> reasonsList = new ArrayList<>();
    TripCancelReasonsListAdapter adapter;
    RecyclerView recyclerView;


    /**
     * Builds the list in a fixed order: 8 base reasons, then 12 dispatcher extras when they apply,
     * then "Other Reason" last. For example, a dispatcher not coming from a trip sees 8 + 12 + 1 =
     * 21 rows, and anyone else sees 9. It reads the profile on every call and replaces reasonsList
     * with a new list.
     */
    private void setReasonList(){
        me = UserData.getProfileInfo(myActivity);
        reasonsList = new ArrayList<>();
        reasonsList.add(new ReasonObject("Dry Run - Member no show",false));
        reasonsList.add(new ReasonObject("Dry Run - No reason provided",false));
        reasonsList.add(new ReasonObject("Dry Run - Rescheduled Appt",false));
        reasonsList.add(new ReasonObject("Dry Run - Not Feeling Well",false));
        reasonsList.add(new ReasonObject("Dry Run - Due To Prior Trip",false));
        reasonsList.add(new ReasonObject("Dry Run - Hospitalized",false));
        reasonsList.add(new ReasonObject("Dry Run - Patient Not Ready",false));
        reasonsList.add(new ReasonObject("Canceled - Unable to be on time",false));
        // Dispatchers get the extended list, except when opened from a trip
        if (me!=null) {
            if (me.getProfileRole() != null) {
                if (me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    if (!isFromTrip) {
                        reasonsList.add(new ReasonObject("Canceled - Dry Run/Canceled Initial Leg", false));
                        reasonsList.add(new ReasonObject("Canceled - No reason provided", false));
                        reasonsList.add(new ReasonObject("Cancelled - Patient Not Ready", false));
                        reasonsList.add(new ReasonObject("Canceled By Member - Rescheduled Appt", false));
                        reasonsList.add(new ReasonObject("Canceled By Member - Due To Prior Trip", false));
                        reasonsList.add(new ReasonObject("Canceled By Member - Not Feeling Well", false));
                        reasonsList.add(new ReasonObject("Canceled By Member - Hospitalized", false));
                        reasonsList.add(new ReasonObject("Canceled By Insurance - Rescheduled Appt", false));
                        reasonsList.add(new ReasonObject("Canceled By Insurance - Due To Prior Trip", false));
                        reasonsList.add(new ReasonObject("Canceled By Insurance - Not Feeling Well", false));
                        reasonsList.add(new ReasonObject("Canceled By Insurance - Hospitalized", false));
                        reasonsList.add(new ReasonObject("Duplicate/Error", false));
                    }
                }
            }
        }

        reasonsList.add(new ReasonObject("Other Reason",false));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The anonymous adapter subclass receives row taps. The row text is compared
        // case-insensitively to "Other Reason", so that row opens the free-text dialog instead of
        // becoming the selection.
        adapter = new TripCancelReasonsListAdapter(myActivity, reasonsList) {
            @Override
            public void onClickListener(View view, String selectedReason1) {
                System.out.println("====>::"+selectedReason1);
                if (selectedReason1.equalsIgnoreCase("Other Reason")){
                    CancelOtherResionDialog frag = CancelOtherResionDialog.newInstance(CancelResionDialog.this);
                    frag.show(requireActivity().getSupportFragmentManager(), null);
                } else {
                    // Only stores the pick and raises submitBtn to full opacity; nothing is
                    // reported until submitBtn is tapped and the confirmation is accepted.
                    selectedReason = selectedReason1;
                    submitBtn.setAlpha(1);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }
    private boolean isStarted;
    private boolean isCorporate = false;
    /**
     * An empty string means no list row has been chosen yet; submitBtn checks for this.
     */
    String selectedReason = "";
    private String msg;
    private Button reason0, reason01, reason1, reason2, reason3, reason4, reason5, reason6, submit, submitBtn;
    private EditText othersET;
    private ImageView backBtn;
    private LinearLayout othersLayout,oldReasonsLayout;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * Dispatches on the tapped view's id. Fixed reason buttons report their own label at once
     * without dismissing this dialog, leaving that to the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Back reports reason6's label, so closing this way looks to the caller the same
                // as choosing the "don't cancel/return job" option.
                newListener.onButtonClick(CancelResionDialog.this, v, reason6.getText().toString(), inProgressCancel);
                break;
            case R.id.reason0:
                // In corporate mode a tap here does nothing, which backs up the disabled state set
                // in onCreateView.
                if (isCorporate) {
                } else {
                    newListener.onButtonClick(CancelResionDialog.this, v, reason0.getText().toString(), inProgressCancel);
                }
                break;
            case R.id.reason01:
                if (isCorporate) {
                } else {
                    newListener.onButtonClick(CancelResionDialog.this, v, reason01.getText().toString(), inProgressCancel);
                }
                break;
            case R.id.reason1:
                newListener.onButtonClick(CancelResionDialog.this, v, reason1.getText().toString(), inProgressCancel);
                break;
            case R.id.reason2:
                newListener.onButtonClick(CancelResionDialog.this, v, reason2.getText().toString(), inProgressCancel);
                break;
            case R.id.reason3:
                newListener.onButtonClick(CancelResionDialog.this, v, reason3.getText().toString(), inProgressCancel);
                break;
            case R.id.reason5:
                // Opens the same free-text dialog as the "Other Reason" row; its text arrives
                // later through onButtonClick below.
                CancelOtherResionDialog frag = CancelOtherResionDialog.newInstance(CancelResionDialog.this);
                frag.show(requireActivity().getSupportFragmentManager(), null);
                break;
            case R.id.reason6:
                newListener.onButtonClick(CancelResionDialog.this, v, reason6.getText().toString(), inProgressCancel);
                break;
            case R.id.submit:
                // Blank text stops here with an inline error; valid text dismisses this dialog
                // before the listener is called, unlike the other buttons.
                if (TextUtils.isEmpty(othersET.getText().toString())) {
                    othersET.setError(myActivity.getString(R.string.error_must_field));
                    return;
                }
                dismiss();
                newListener.onButtonClick(CancelResionDialog.this, v, othersET.getText().toString(), inProgressCancel);
                break;
            case R.id.submitBtn:
                // Needs a list pick first; otherwise a toast asks for one and nothing is reported.
                if (selectedReason!=null && !selectedReason.isEmpty()) {
                    showConfirmationDialogForCancel("Confirmation", "Are you sure you want to cancel this trip?",true);
                }else{
                    Toast.makeText(myActivity, "Please select cancel reason.", Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }

    /**
     * Called by the free-text dialog: closes that dialog, then forwards the typed text with this
     * instance, so the caller decides whether this one closes too.
     */
    @Override
    public void onButtonClick(DialogFragment instance, View view, String resion) {
        instance.dismiss();
        newListener.onButtonClick(CancelResionDialog.this, view, resion, inProgressCancel);
    }
    /**
     * Builds a custom yes/no AlertDialog from end_trip_dialog_layout to confirm the list selection
     * before it is reported.
     */
    private void showConfirmationDialogForCancel(String title, String msg, boolean isStop) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogLayout);
        TextView message = dialogLayout.findViewById(R.id.message);
        TextView titleTV = dialogLayout.findViewById(R.id.title);
        titleTV.setText(title);
        message.setText(msg);
        Button okBtn = dialogLayout.findViewById(R.id.ok_btn);
        okBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed));
        Button cancelBtn = dialogLayout.findViewById(R.id.cancel_btn);
        okBtn.setText("Yes, Cancel");
        cancelBtn.setText("No");

        AlertDialog alertDialog = builder.create();
        // Not cancelable, so only the two buttons can close it; a back press or an outside tap
        // does nothing.
        alertDialog.setCancelable(false);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Sends selectedReason as it is when Yes is tapped; only the confirmation closes,
                // and this dialog stays open until the listener dismisses it.
                newListener.onButtonClick(CancelResionDialog.this, view, selectedReason, inProgressCancel);

            }
        });
        // Transparent window background, so only the custom layout's own shape and background show
        // around the content.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

}
