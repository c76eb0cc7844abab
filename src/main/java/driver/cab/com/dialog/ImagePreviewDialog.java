/*
 * Uses the same dialog_image_preview layout as DocumentImagePreViewDialog, but loads only URLs.
 * The header is always set. A null or empty URL skips Picasso and leaves the image view as the
 * layout defines it.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;

import driver.cab.com.R;

/**
 * A picture at a URL under a header, with a close button.
 */
public class ImagePreviewDialog extends DialogFragment {

    private Activity myActivity;
    private String imageUrl;
    private String headerText;

    public static ImagePreviewDialog newInstance(Activity activity, String imageUrl, String headerText) {
        ImagePreviewDialog fragment = new ImagePreviewDialog();
        fragment.myActivity = activity;
        fragment.imageUrl = imageUrl;
        fragment.headerText = headerText;
        return fragment;
    }

    public ImagePreviewDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image_preview, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(headerText);
        ImageView image = view.findViewById(R.id.image);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // Picasso fetches the image off the main thread and shows the placeholder until it
            // arrives.
            Picasso.get().load(imageUrl).placeholder(R.drawable.doc_placeholder).into(image);
        }
        // Close only dismisses the dialog; no caller is told.
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
        return view;
    }
}
