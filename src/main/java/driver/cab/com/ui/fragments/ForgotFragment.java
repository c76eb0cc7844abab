/*
 * Collects an e-mail address for a password reset and hands it back to whichever fragment set
 * itself as the target. On Send, a valid address is trimmed, the screen pops itself, and the
 * target's onActivityResult receives it under "email" with RESULT_OK. Back pops without sending
 * any result.
 */
package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.utils.Utils;

/**
 * Asks for the e-mail of a forgotten password. The e-mail goes back to the target fragment
 * (sign-in, request code 12545) under "email", which sends the reset request.
 */
public class ForgotFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = ForgotFragment.class.getName();
    /**
     * Set in onCreateView; onClick reads it, so the click handlers rely on the view having been
     * created.
     */
    private EditText email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot, container, false);
        email = view.findViewById(R.id.email);
        view.findViewById(R.id.send).setOnClickListener(this);
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send:
                // A malformed address shows an error on the field and leaves the screen open;
                // nothing is sent back.
                if (!Utils.hasEmail(email.getText().toString())) {
                    email.setError(getString(R.string.invalid_mail_format));
                    break;
                }
                Intent data = new Intent();
                data.putExtra("email", email.getText().toString().trim());
                // popBackStack only schedules the pop, so the target still receives the result in
                // this same click.
                getParentFragmentManager().popBackStack();
                // With no target fragment set, the address is dropped and the screen simply
                // closes.
                if (getTargetFragment() != null) {
                    // Called directly rather than through the fragment manager, so the target
                    // handles it synchronously with its own request code.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                }
                break;
            case R.id.back_btn:
                getParentFragmentManager().popBackStack();
                break;
        }
    }
}
