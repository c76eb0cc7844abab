/*
 * Shows a trip's notes, and shows the hands-on assistance block only when the "show_layout"
 * argument is true.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import driver.cab.com.R;

/**
 * The trip's notes ("msg_data"); with "show_layout" the member also needs hands-on assistance,
 * which is shown above them. Only the close button dismisses it.
 */
public class HandsOnAssistanceFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hands_on_assistance, container, false);
        // Back presses and outside touches do nothing; only the button closes it.
        setCancelable(false);
        Bundle bundle = getArguments();
        String message = bundle == null ? null : bundle.getString("msg_data");
        // With no arguments, the hands-on block is hidden and the default text is shown.
        boolean showLayout = bundle != null && bundle.getBoolean("show_layout");
        view.findViewById(R.id.hands_on_layout).setVisibility(showLayout ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.message)).setText(message == null || message.isEmpty() ? getString(R.string.no_ins_) : message);
        view.findViewById(R.id.ok_btn).setOnClickListener(v -> dismiss());
        return view;
    }
}
