/*
 * Hosts CtcMarketplaceFragment, the CTC trip list, in the ctc_container of its own layout, so the
 * list lives in this fragment's child fragment manager.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;

/**
 * The CTC marketplace screen: holds CtcMarketplaceFragment, the list of CTC trips, in its own
 * container.
 */
public class CtcMarketplaceMainFragment extends Fragment {
    public static final String TAG = CtcMarketplaceMainFragment.class.getName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ctc_marketplace_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a configuration change the child fragment manager restores the list fragment by
        // itself. The tag lookup avoids adding a second copy in that case.
        if (getChildFragmentManager().findFragmentByTag(CtcMarketplaceFragment.TAG) == null)
            getChildFragmentManager().beginTransaction().replace(R.id.ctc_container, new CtcMarketplaceFragment(), CtcMarketplaceFragment.TAG).commit();
    }
}
