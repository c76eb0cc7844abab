/*
 * Shows a name and one picture. The picture is either loaded from a URL through Picasso or decoded
 * from an inline base64 string into a bitmap. A null or empty image skips loading and leaves the
 * ImageView as the layout defines it.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;

import driver.cab.com.R;

/**
 * A document or trip picture under its name, with a close button. The picture is a URL, or with
 * isBase64 a base64 image (a signature).
 */
public class DocumentImagePreViewDialog extends DialogFragment {

    private Activity myActivity;
    private String image;
    private String name;
    private boolean isBase64;

    /**
     * Sets isBase64 to false, so the string is treated as a URL.
     */
    public static DocumentImagePreViewDialog newInstance(Activity activity, String image, String name) {
        return newInstance(activity, image, name, false);
    }

    public static DocumentImagePreViewDialog newInstance(Activity activity, String image, String name, boolean isBase64) {
        DocumentImagePreViewDialog fragment = new DocumentImagePreViewDialog();
        fragment.myActivity = activity;
        fragment.image = image;
        fragment.name = name;
        fragment.isBase64 = isBase64;
        return fragment;
    }

    public DocumentImagePreViewDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image_preview, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(name);
        ImageView imageView = view.findViewById(R.id.image);
        if (image != null && !image.isEmpty()) {
            if (isBase64) {
                // Base64.DEFAULT accepts the standard alphabet with line breaks; input that is not
                // valid base64 makes decode throw IllegalArgumentException.
                byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // view blank.
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } else {
                // Picasso loads asynchronously and shows the placeholder until the download
                // completes.
                Picasso.get().load(image).placeholder(R.drawable.doc_placeholder).into(imageView);
            }
        }
        // Close only dismisses the dialog; nothing is reported to a caller.
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
        return view;
    }
}
