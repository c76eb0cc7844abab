/*
 * Shows a page with two cards. A tap on either asks the host MainActivity to replace this page
 * with the personal information and documents page or with the vehicle page. The casts in onClick
 * require MainActivity as the host.
 */
package driver.cab.com.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import driver.cab.com.MainActivity;
import driver.cab.com.R;

/**
 * Shown to a signed-up driver whose account is still pending: opens the personal information
 * and documents page or the vehicle page, each of which comes back here.
 */
public class SignupProfileCompletionFragment extends Fragment implements View.OnClickListener {
    /**
     * The class name, usable as a tag when this fragment is added or looked up.
     */
    final public static String TAG = SignupProfileCompletionFragment.class.getName();

    public SignupProfileCompletionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_signup_complete_your_profile, container, false);
        // Only these two views get this listener, so the switch in onClick needs just their ids.
        v.findViewById(R.id.personal_info_card).setOnClickListener(this);
        v.findViewById(R.id.vehicle_info_card).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        // Any other id falls through the switch and nothing happens. Both branches cast the host,
        // which fails if it is not MainActivity.
        switch (view.getId()) {
            case R.id.personal_info_card:
                ((MainActivity) getActivity()).replaceSignupPersonalInfoFragment();
                break;
            case R.id.vehicle_info_card:
                ((MainActivity) getActivity()).replaceSignupVehicleInfoFragment();
                break;
        }
    }
}
