/*
 * Shows one image full screen in portrait, taken either from a URL that Picasso loads or from a
 * Bitmap passed in the intent. A back button closes the screen, and two buttons turn the image by
 * 90 degrees in opposite directions.
 */
package driver.cab.com.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import driver.cab.com.MyApplication;
import driver.cab.com.R;

public class FullScreenPreview extends CommonActivity
{
    public static final String KEY_DATA = "ImageView";
    /**
     * The value under this key is read as a parcelable Bitmap.
     */
    public static final String KEY_DATA_BASE_64 = "ImageView_base64";
    ImageView prevImage,back_btn,rotate_x,rotate_y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_preview);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        prevImage = findViewById(R.id.fspImage);
        back_btn = findViewById(R.id.back_btn);
        rotate_y = findViewById(R.id.rotate_y);
        rotate_x = findViewById(R.id.rotate_x);

        final Bundle bundle = this.getIntent().getExtras();

        try
        {
            // KEY_DATA wins when both extras are present; any exception while reading or loading
            // is only printed and leaves the image empty.
            if (getIntent().hasExtra(KEY_DATA))
            {
                String imgUrl = bundle.getString(KEY_DATA);
                Picasso.get().load(imgUrl).into((prevImage));
            }
            else if (getIntent().hasExtra(KEY_DATA_BASE_64))
            {
                Bitmap img = (Bitmap) bundle.getParcelable(KEY_DATA_BASE_64);
                prevImage.setImageBitmap(img);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        back_btn.setOnClickListener(v -> {
            onBackPressed();
        });

        rotate_x.setOnClickListener(v -> {
            float rotation = prevImage.getRotation();
            // Rotation accumulates without wrapping, so three presses from 0 give -270; the other
            // button adds 90 instead.
            rotation-=90f;
            prevImage.setRotation(rotation);
        });

        rotate_y.setOnClickListener(v -> {

            float rotation = prevImage.getRotation();
            rotation+=90f;
            prevImage.setRotation(rotation);
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity each time it returns to the
        // foreground.
        MyApplication.setCurrentActivity(this);
    }

}
