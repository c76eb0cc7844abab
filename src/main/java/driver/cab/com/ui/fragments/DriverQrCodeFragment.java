/*
 * Shows the signed-in driver's name and QR image once the layout is inflated. The data comes from
 * the locally stored profile read through UserData, not from a network call here.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.utils.UserData;

/**
 * Shows the signed-in driver's QR code (the image the server made for the profile) and name, for
 * dispatch or a member to scan.
 */
public class DriverQrCodeFragment extends Fragment {

    public static final String TAG = DriverQrCodeFragment.class.getName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_driver_qr_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        User user = UserData.getProfileInfo(requireContext());
        // Without a stored profile the view keeps whatever the layout inflated with: no name and
        // no image.
        if (user == null) return;
        ((TextView) view.findViewById(R.id.name)).setText(user.getDisplayName());
        // Glide.with(this) ties the request to this fragment's lifecycle, so a load still running
        // when the fragment is destroyed is dropped. The placeholder shows until the image arrives
        // or fails.
        Glide.with(this).load(user.getQrImageURL()).placeholder(R.drawable.loading_placeholder)
                .into((ImageView) view.findViewById(R.id.qr_image));
    }
}
