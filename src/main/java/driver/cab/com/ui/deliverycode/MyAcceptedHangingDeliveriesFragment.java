package driver.cab.com.ui.deliverycode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;

/**
 * The driver's accepted (hanging) deliveries of the former courier mode. No event of the app
 * delivers that list any more, so the screen says there are none.
 */
public class MyAcceptedHangingDeliveriesFragment extends Fragment {

    public static final String TAG = MyAcceptedHangingDeliveriesFragment.class.getName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_accepted_deliveries, container, false);
    }
}
