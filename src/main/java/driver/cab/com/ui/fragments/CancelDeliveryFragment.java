package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.communication.models.Delivery;

/**
 * Tells the driver that a delivery (argument "acdd33") was canceled; OK closes the screen.
 */
public class CancelDeliveryFragment extends Fragment {

    public static final String TAG = CancelDeliveryFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_delivery, container, false);
        Delivery delivery = getArguments().getParcelable("acdd33");
        ((TextView) view.findViewById(R.id.title)).setText(delivery.getTitle());
        view.findViewById(R.id.ok).setOnClickListener(v -> requireActivity().finish());
        return view;
    }
}
