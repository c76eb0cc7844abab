/*
 * Empty Fragment subclass; its only member is the tag used to find it in the fragment manager.
 */
package driver.cab.com.ui.fragments;

import androidx.fragment.app.Fragment;

/**
 * Sign-up step placed by MainActivity.replaceRegisterThreeFragment. It has no content, and
 * nothing calls that method.
 */
public class SignupExtraFragment extends Fragment {

    public static final String TAG = SignupExtraFragment.class.getName();
}
