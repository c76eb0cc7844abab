/*
 * The static factory puts the URL into the arguments bundle, and onCreateView reads it back and
 * has Picasso load it into the ImageView, with the placeholder shown meanwhile. A tap on the image
 * dismisses the dialog. It extends the platform android.app.DialogFragment, not the AndroidX one.
 */
package driver.cab.com.ui.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import driver.cab.com.R;

/**
 * Shows the picture at a URL (a finished delivery's proof) in a dialog; tapping it closes.
 */
public class ShowImageFragment extends DialogFragment {

    private static final String KEY_URL = "url";

    /**
     * The URL travels in the arguments, which the framework restores on recreation, so a rotated
     * dialog still knows what to show.
     */
    public static ShowImageFragment newInstance(String url) {
        ShowImageFragment fragment = new ShowImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image, container, false);
        ImageView image = view.findViewById(R.id.image);
        Picasso.get().load(getArguments().getString(KEY_URL)).placeholder(R.drawable.doc_placeholder).into(image);
        image.setOnClickListener(v -> dismiss());
        return view;
    }
}
