package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture given under "image-path" with a crop frame over it, at first the whole picture:
 * dragging the frame moves it, dragging its corner handle sizes it, always within the picture. On
 * the crop action the frame's part of the picture is written to a new JPEG file whose path goes back
 * to the caller under the same "image-path" key.
 */
public class CropFragment extends Fragment {

    private Bitmap bitmap;
    private ImageView image;
    private View frame, handle;
    /** The frame on the screen, in the image view's coordinates; empty until the picture is laid out. */
    private final RectF frameRect = new RectF();
    private float lastX, lastY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        bitmap = BitmapFactory.decodeFile(getArguments().getString("image-path"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        image = view.findViewById(R.id.image);
        frame = view.findViewById(R.id.crop_frame);
        handle = view.findViewById(R.id.crop_handle);
        image.setImageBitmap(bitmap);
        // placed on the whole picture once it is laid out, and again whenever the view's size changes
        image.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if ((frameRect.isEmpty() || r - l != or - ol || b - t != ob - ot) && bitmap != null) image.post(() -> place(shownPicture()));
        });
        frame.setOnTouchListener((v, event) -> drag(event, false));
        handle.setOnTouchListener((v, event) -> drag(event, true));
        return view;
    }

    /** Where the picture shows in the image view. */
    private RectF shownPicture() {
        Drawable d = image.getDrawable();
        RectF shown = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        image.getImageMatrix().mapRect(shown);
        return shown;
    }

    private void place(RectF rect) {
        frameRect.set(rect);
        FrameLayout.LayoutParams f = (FrameLayout.LayoutParams) frame.getLayoutParams();
        f.leftMargin = Math.round(rect.left);
        f.topMargin = Math.round(rect.top);
        f.width = Math.round(rect.width());
        f.height = Math.round(rect.height());
        frame.setLayoutParams(f);
        FrameLayout.LayoutParams h = (FrameLayout.LayoutParams) handle.getLayoutParams();
        h.leftMargin = Math.round(rect.right) - h.width;
        h.topMargin = Math.round(rect.bottom) - h.height;
        handle.setLayoutParams(h);
        handle.setVisibility(View.VISIBLE);
    }

    /** Moves the frame (or, from the handle, its bottom right corner) with the finger, within the picture. */
    private boolean drag(MotionEvent event, boolean size) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !frameRect.isEmpty()) {
            RectF shown = shownPicture();
            RectF rect = new RectF(frameRect);
            float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
            if (size) {
                float least = 2 * handle.getLayoutParams().width;
                rect.right = Math.max(rect.left + least, Math.min(shown.right, rect.right + dx));
                rect.bottom = Math.max(rect.top + least, Math.min(shown.bottom, rect.bottom + dy));
            } else {
                rect.offset(Math.max(shown.left - rect.left, Math.min(shown.right - rect.right, dx)),
                        Math.max(shown.top - rect.top, Math.min(shown.bottom - rect.bottom, dy)));
            }
            place(rect);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    /** The frame's part of the picture; the whole picture while no frame is shown. */
    private Bitmap framed() {
        if (frameRect.isEmpty()) return bitmap;
        Matrix toDrawable = new Matrix();
        image.getImageMatrix().invert(toDrawable);
        RectF part = new RectF(frameRect);
        toDrawable.mapRect(part);
        float scale = bitmap.getWidth() / (float) image.getDrawable().getIntrinsicWidth();
        int left = Math.max(0, Math.round(part.left * scale));
        int top = Math.max(0, Math.round(part.top * scale));
        int right = Math.min(bitmap.getWidth(), Math.round(part.right * scale));
        int bottom = Math.min(bitmap.getHeight(), Math.round(part.bottom * scale));
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.crop_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_crop) {
            crop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void crop() {
        Activity activity = requireActivity();
        if (bitmap == null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        File file = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            framed().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("image-path", file.getPath());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
