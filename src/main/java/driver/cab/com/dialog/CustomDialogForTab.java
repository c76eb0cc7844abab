/*
 * Shows three buttons. Two of them return their label through the target fragment's
 * onActivityResult, and close returns nothing. Before showing the dialog, the caller must set a
 * target fragment and request code, or the choice is dropped.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import driver.cab.com.R;

/**
 * Offers forwarding the trip or holding it for later. The chosen label goes back to the target
 * fragment under "auisou".
 */
public class CustomDialogForTab extends DialogFragment implements View.OnClickListener {

    public static final String TAG = CustomDialogForTab.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_for_tab, container, false);
        view.findViewById(R.id.forward_trip).setOnClickListener(this);
        view.findViewById(R.id.hold_for_later).setOnClickListener(this);
        view.findViewById(R.id.close_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Close, or a missing target fragment, skips the result. Every path still dismisses the
        // dialog.
        if (v.getId() != R.id.close_btn && getTargetFragment() != null) {
            Intent data = new Intent();
            // The value is the button's visible text, so the receiver must compare it with the
            // same label strings. Changing the layout text changes the value that is sent.
            data.putExtra("auisou", ((Button) v).getText().toString());
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        dismiss();
    }
}
