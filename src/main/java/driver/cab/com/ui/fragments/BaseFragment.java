package driver.cab.com.ui.fragments;

import androidx.fragment.app.Fragment;

import driver.cab.com.MyApplication;

import retrofit2.Retrofit;

/**
 * Base of the fragments that call the app's server over REST.
 */
public class BaseFragment extends Fragment {

    protected Retrofit getRetrofit() {
        return MyApplication.getApplication().getRetrofit();
    }
}
