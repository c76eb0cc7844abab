/*
 * Full-screen list of the reasons given to newInstance, along with a tag that is returned
 * unchanged in every callback. Tapping a reason records it, except the Other Reason entry, which
 * opens CancelOtherResionDialog and forwards the text typed there straight to the listener. Submit
 * sends the recorded reason or warns when none is set, and back sends an empty reason. The dialog
 * closes itself only when recreated from saved state; otherwise the listener receives it and
 * decides when to dismiss.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.LateArrivalReasonListAdapter;
import driver.cab.com.communication.models.User;
import driver.cab.com.models.ReasonObject;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LateArrivalReasonsDialog extends DialogFragment implements View.OnClickListener, CancelOtherResionDialog.CancelOtherResionDialogClickListener {

    public static final String KEY_DATA = "Late1";
    private View fragmentView;
    private Activity myActivity;
    private ImageView backBtn;
    private User me;
    /**
     * newInstance assigns the caller's list itself, and the adapter is built on that same list.
     */
    private List<ReasonObject> reasonsList = new ArrayList<>();
    private LateArrivalReasonListAdapter adapter;
    private Button submitBtn;
    /**
     * Empty until an ordinary reason is tapped; the Other Reason path never sets it.
     */
    String selectedReason = "";
    /**
     * newInstance overwrites this default with its argument.
     */
    String tag = "pickup";

    /**
     * Static, so a later newInstance call replaces the listener for any instance still open.
     */
    static LateArrivalReasonDialogClickListener newListener;

    public interface LateArrivalReasonDialogClickListener {
        void onLateArrivalReasonClick(DialogFragment dialogFragment, View view, String lateReason, String tag);
    }

    public static LateArrivalReasonsDialog newInstance(LateArrivalReasonDialogClickListener listener, List<ReasonObject> lateArrivalReasons, String TAG) {
        LateArrivalReasonsDialog dialog = new LateArrivalReasonsDialog();
        dialog.reasonsList = lateArrivalReasons;
        dialog.tag = TAG;
        newListener = listener;
        return dialog;
    }

    RecyclerView recyclerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
        // Recreated by the system (rotation, process restore): the static listener is the old
        // screen's or none and the reasons are not kept, so the dialog closes.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.dialog_late_arrival_reasons, container, false);
        recyclerView = fragmentView.findViewById(R.id.recyclerView);
        submitBtn = fragmentView.findViewById(R.id.submitBtn);
        backBtn = fragmentView.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter subclass routes each tapped reason's text back into this dialog.
        adapter = new LateArrivalReasonListAdapter(myActivity, reasonsList) {
            @Override
            public void onClickListener(View v, String reason) {

                // Matched by text ignoring case, so the entry must read Other Reason for the
                // free-text dialog to open.
                if (reason.equalsIgnoreCase("Other Reason")) {
                    // The child dialog reports back through onButtonClick, because this dialog is
                    // passed as its listener.
                    CancelOtherResionDialog.newInstance(LateArrivalReasonsDialog.this).show(LateArrivalReasonsDialog.this.requireActivity().getSupportFragmentManager(), null);
                } else {
                    LateArrivalReasonsDialog.this.selectedReason = reason;
                    // Only the alpha changes; the button stays clickable either way and onClick
                    // checks selectedReason instead.
                    submitBtn.setAlpha(1f);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Pans the window instead of resizing it when the keyboard opens.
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

    public LateArrivalReasonsDialog() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Back reports an empty reason, which the listener must treat as none given.
                newListener.onLateArrivalReasonClick(this, v, "", tag);
                break;
            case R.id.submitBtn:
                if (selectedReason != null && !selectedReason.isEmpty())
                    newListener.onLateArrivalReasonClick(this, v, selectedReason, tag);
                else
                    Utils.showNotifier(myActivity, "Please provide a reason!", "WARNING");
                break;
        }
    }

    @Override
    public void onButtonClick(DialogFragment dialogFragment, View view, String cancelReason) {
        dialogFragment.dismiss();
        newListener.onLateArrivalReasonClick(this, view, cancelReason, tag);
    }

    /**
     * Builds a Yes/No prompt from end_trip_dialog_layout; No only closes it, while Yes closes it
     * and sends the current selectedReason, even when that is empty.
     */
    private void showConfirmationDialogForCancel(String title, String message, boolean isAccepted) {
        AlertDialog.Builder pDialog2 = new AlertDialog.Builder(requireActivity());
        View dialogLayout = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        pDialog2.setView(dialogLayout);
        final TextView message1 = dialogLayout.findViewById(R.id.message);
        final TextView title1 = dialogLayout.findViewById(R.id.title);
        title1.setText(title);
        message1.setText(message);
        Button okBTN = dialogLayout.findViewById(R.id.ok_btn);
        okBTN.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        Button cancelBTN = dialogLayout.findViewById(R.id.cancel_btn);
        okBTN.setText("Yes");
        cancelBTN.setText("No");
        final AlertDialog al1 = pDialog2.create();
        // Not cancelable, so the back key and outside taps leave it open; only the two buttons
        // close it.
        al1.setCancelable(false);
        cancelBTN.setOnClickListener(view -> {
            al1.dismiss();
        });

        okBTN.setOnClickListener(view -> {
            al1.dismiss();
            // Inside this lambda, this is the fragment and view is the Yes button.
            newListener.onLateArrivalReasonClick(this, view, selectedReason, tag);
        });
        al1.getWindow().setBackgroundDrawableResource(R.color.transparent);
        al1.show();
    }
}
