package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;

/**
 * Reads a vehicle's code for DecoderActivity and returns it to the caller under "SCAN_RESULT".
 * The code printed under the vehicle's QR code is typed in.
 */
public class DecoderFragment extends Fragment {

    public static final String TAG = DecoderFragment.class.getName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_decoder, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText code = view.findViewById(R.id.code);
        Button done = view.findViewById(R.id.done);
        done.setOnClickListener(v -> {
            String text = code.getText().toString().trim();
            if (text.isEmpty()) {
                code.setError(getString(R.string.decoder_enter_code));
                return;
            }
            Intent data = new Intent();
            data.putExtra("SCAN_RESULT", text);
            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish();
        });
    }
}
