/*
 * Reads the forced flag from the arguments, shows the matching message and hides the put-off
 * button for a forced update. The update button opens this package's store page. Putting off
 * records the current time and closes the host activity.
 */
package driver.cab.com.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.utils.SharedPrefers;

/**
 * Asks the driver to update the app in the store. A forced update offers only the store; an
 * optional one can be put off, which stores "update_remind_date" so the dashboards ask again the
 * next day.
 */
public class GoToStoreFragment extends Fragment {

    public static final String TAG = GoToStoreFragment.class.getName();
    public static final String KEY_FORCED = "isForced";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_go_to_store, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No arguments, or no flag in them, means an optional update.
        boolean forced = getArguments() != null && getArguments().getBoolean(KEY_FORCED, false);
        TextView message = view.findViewById(R.id.message);
        Button update = view.findViewById(R.id.update);
        Button later = view.findViewById(R.id.later);
        message.setText(forced ? R.string.sys_update_msg2 : R.string.sys_update_msg);
        later.setVisibility(forced ? View.GONE : View.VISIBLE);

        update.setOnClickListener(v -> {
            // The package name is read at click time, so the page always matches the running app's
            // package.
            String packageName = requireContext().getPackageName();
            try {
                // The market scheme is tried first; when no installed app handles it, the same
                // page opens through the web store address, which a browser can take.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });
        later.setOnClickListener(v -> {
            // Stored as milliseconds since the epoch; comparing it with the next day is up to its
            // readers.
            SharedPrefers.saveLong(requireContext(), "update_remind_date", System.currentTimeMillis());
            // Finishes the host activity, not only the fragment, so putting off leaves the whole
            // screen.
            requireActivity().finish();
        });
    }
}
