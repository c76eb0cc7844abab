package driver.cab.com.ui.autopic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

/**
 * Takes a picture for a trip (the associate or trip-end picture, extra "jobID") with the device's
 * camera app and returns it as a Base64 JPEG under "base64". Cancelling the camera cancels this
 * screen.
 */
public class TakeAssociateImage extends AppCompatActivity {

    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                Bitmap bitmap = result.getData() != null && result.getData().getExtras() != null
                        ? (Bitmap) result.getData().getExtras().get("data") : null;
                if (result.getResultCode() == Activity.RESULT_OK && bitmap != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    Intent data = new Intent();
                    data.putExtra("base64", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                    setResult(Activity.RESULT_OK, data);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            cameraLauncher.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        }
    }
}
