/*
 * Shows one tutorial page, picking its title and message from the page index passed in its
 * arguments. newInstance puts the index and a title into a Bundle, onCreate reads them back, and
 * onCreateView inflates the page layout and fills both labels for that index. Keeping the values
 * in arguments, not in constructor fields, lets them survive when the framework recreates the
 * fragment.
 */
package driver.cab.com.viewPagerPackge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;

public class TutsFragment extends Fragment {


    private int page;
    private String title;

    /**
     * The framework recreates fragments through this no-argument constructor, so all per-page data
     * must travel in the arguments Bundle.
     */
    public TutsFragment() {
        // Required empty public constructor
    }


    public static TutsFragment newInstance(int page, String title) {
        TutsFragment fragment = new TutsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate.
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, because a fragment built with the bare
        // constructor has no arguments Bundle here. A missing "someInt" key falls back to page 0.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        TextView tvLabel = view.findViewById(R.id.tvLabel);
        TextView tvLabel_message = view.findViewById(R.id.tvLabel_message);
        ImageView imageView = view.findViewById(R.id.imageView);

        // Only indexes 0 to 4 get text, so any other index leaves whatever the layout defines.
        switch (page) {
            case 0:
                tvLabel.setText(getResources().getString(R.string.title_fare_calculator));
                tvLabel_message.setText(getResources().getString(R.string.message_fare_calculator));
                break;

            case 1:

                tvLabel.setText(getResources().getString(R.string.title_easily_change_eta));
                tvLabel_message.setText(getResources().getString(R.string.message_easily_change_eta));
                break;

            case 2:
                tvLabel.setText(getResources().getString(R.string.title_multiple_payment_modes));
                tvLabel_message.setText(getResources().getString(R.string.message_multiple_payment_modes));
                break;

            case 3:
                tvLabel.setText(getResources().getString(R.string.title_upfront_Payment));
                tvLabel_message.setText(getResources().getString(R.string.message_upfront_payment));
                break;
            case 4:
                tvLabel.setText(getResources().getString(R.string.title_drawer_of_convenience));
                tvLabel_message.setText(getResources().getString(R.string.message_drawer_of_convenience));
                break;
        }
        return view;
    }
}
