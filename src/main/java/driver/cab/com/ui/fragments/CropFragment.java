package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture given under "image-path" and, on the crop action, writes it to a new JPEG file
 * whose path goes back to the caller under the same "image-path" key. The first commit holds no
 * crop frame, so the whole picture is kept.
 */
public class CropFragment extends Fragment {

    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        bitmap = BitmapFactory.decodeFile(getArguments().getString("image-path"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        ((ImageView) view.findViewById(R.id.image)).setImageBitmap(bitmap);
        return view;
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
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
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
