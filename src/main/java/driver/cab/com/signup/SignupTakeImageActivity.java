package driver.cab.com.signup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.squareup.picasso.Picasso;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Picture and expiry date of one sign-up document. Shows the document's current picture (a local
 * file from "key_image_file_path", else the path or URL in "key_image_path") and its expiry date;
 * a new picture is taken with the camera or chosen from the gallery. Save returns the new
 * picture's path as "image-path", the expiry date as "key_expiry_date" and "key_image_type"
 * unchanged.
 */
public class SignupTakeImageActivity extends BaseActivity {

    private ImageView imageView;
    private TextView expiryDateTV;
    private String imagePath = "";
    private String expiryDate = "";
    private int imageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_signup_take_image_dialog);
        setActionBarTitle(getIntent().getStringExtra("key_title"));

        imageView = findViewById(R.id.image);
        expiryDateTV = findViewById(R.id.expiry_date_tv);
        Button takeImageBtn = findViewById(R.id.take_image_btn);
        Button saveBtn = findViewById(R.id.save_btn);

        imageType = getIntent().getIntExtra("key_image_type", 0);
        if (getIntent().hasExtra("key_expiry_date") && getIntent().getStringExtra("key_expiry_date") != null)
            expiryDate = getIntent().getStringExtra("key_expiry_date");
        if (!TextUtils.isEmpty(expiryDate))
            expiryDateTV.setText(DateUtils.standardDateFormat(expiryDate));

        String filePath = getIntent().getStringExtra("key_image_file_path");
        String path = getIntent().getStringExtra("key_image_path");
        if (!TextUtils.isEmpty(filePath)) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
        } else if (!TextUtils.isEmpty(path)) {
            Picasso.get().load(path.startsWith("/") ? Uri.fromFile(new File(path)).toString() : path)
                    .placeholder(R.drawable.loading_placeholder).into(imageView);
        }

        takeImageBtn.setOnClickListener(v -> getPicture());
        expiryDateTV.setOnClickListener(v -> openDatePicker());
        saveBtn.setOnClickListener(v -> save());
    }

    private void getPicture() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_image_source)
                .setItems(new CharSequence[]{getString(R.string.camera), getString(R.string.gallery)}, (DialogInterface dialog, int which) -> {
                    if (which == 0) {
                        EasyImage.openCamera(SignupTakeImageActivity.this, 0);
                    } else {
                        EasyImage.openGallery(SignupTakeImageActivity.this, 0);
                    }
                })
                .show();
    }

    private void openDatePicker() {
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        expiryDate = DateUtils.ConvertDateToDateTime(date).toString();
                        expiryDateTV.setText(DateUtils.standardDateFormat(expiryDate));
                    }
                })
                .setInitialDate(new Date(Calendar.getInstance().getTimeInMillis()))
                .setIsShowTimePicker(false)
                .setTheme(2)
                .build()
                .show();
    }

    /**
     * A new picture and an expiry date are both needed; otherwise the screen stays with a notice.
     */
    private void save() {
        if (TextUtils.isEmpty(imagePath)) {
            Utils.showNotifier(this, getString(R.string.take_document_picture), "ERROR");
            return;
        }
        if (TextUtils.isEmpty(expiryDate)) {
            Utils.showNotifier(this, getString(R.string.select_expiry_date), "ERROR");
            return;
        }
        Intent data = new Intent();
        data.putExtra("image-path", imagePath);
        data.putExtra("key_expiry_date", expiryDate);
        data.putExtra("key_image_type", imageType);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                imagePath = imageFile.getPath();
                imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
