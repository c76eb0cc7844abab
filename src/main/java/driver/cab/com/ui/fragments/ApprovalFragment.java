package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;

/**
 * Shown once the sign-up is sent: the account waits for approval. The login button is handled by
 * MainActivity, which goes back to sign-in.
 */
public class ApprovalFragment extends Fragment {

    public static final String TAG = ApprovalFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approval, container, false);
        view.findViewById(R.id.login).setOnClickListener((View.OnClickListener) requireActivity());
        return view;
    }
}
