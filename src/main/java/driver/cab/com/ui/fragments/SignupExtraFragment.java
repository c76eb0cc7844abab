package driver.cab.com.ui.fragments;

import androidx.fragment.app.Fragment;

/**
 * Sign-up step placed by MainActivity.replaceRegisterThreeFragment; the first commit holds no
 * content for it and nothing opens it.
 */
public class SignupExtraFragment extends Fragment {

    public static final String TAG = SignupExtraFragment.class.getName();
}
