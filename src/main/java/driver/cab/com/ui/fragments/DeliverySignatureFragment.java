/*
 * Collects proof of delivery, which is a drawn signature, a photo, or both, and passes it to the
 * receipt screen. onClick handles three buttons: clear the pad, take a photo, and go to the next
 * screen. Taking a photo first asks for storage permission if needed, then asks the host activity
 * to take the picture. The host then calls setImageToImageView with the file path. That method
 * keeps a 300x300 copy both as a cached PNG file and as a base64 JPEG. replaceFragment encodes the
 * signature, bundles it with the photo and the delivery id under the keys DeliveryReciptFragment
 * reads, and swaps that fragment in.
 */
package driver.cab.com.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.gcacace.signaturepad.views.SignaturePad;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;
import driver.cab.com.ui.DeliverySignatureActivity;
import driver.cab.com.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeliverySignatureFragment extends Fragment implements View.OnClickListener, SignaturePad.OnSignedListener {

    private Button btnNext;
    /**
     * Request code that onRequestPermissionsResult matches to resume taking the photo.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 1243;


    public static final String TAG = DeliverySignatureFragment.class.getCanonicalName();
    private SignaturePad mPad;
    private TextView clear;
    private String deliveryId;

    private View takePicture;
    private CircleImageView ivDisplayPicDelivery;
    /**
     * Path of the cached scaled PNG; it is only checked for null, together with base64Image.
     */
    private String picDelivery;
    /**
     * Base64 JPEG of the scaled photo, sent onward as "pageUrl".
     */
    private String base64Image;


    public DeliverySignatureFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: with none, getArguments() returns null and this line throws.
        deliveryId = getArguments().getString("deliveryID");
    }

    private void initializer(View view) {
        btnNext = view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        clear = view.findViewById(R.id.clear);
        mPad = view.findViewById(R.id.signature);
        mPad.setOnSignedListener(this);
        clear.setOnClickListener(this);
        takePicture = view.findViewById(R.id.take_photo_delivery);
        ivDisplayPicDelivery = view.findViewById(R.id.iv_driving_licence);
        takePicture.setOnClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delivery_picture, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializer(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Moving on needs at least a photo or a non-empty signature pad.
                if (picDelivery == null && base64Image == null && mPad.isEmpty()) {
                    Toast.makeText(getContext(), R.string.error_choose_option, Toast.LENGTH_SHORT).show();
                    return;
                }
                replaceFragment();
                break;

            case R.id.clear:
                mPad.clear();
                break;

            case R.id.take_photo_delivery:
                // Only the write permission is checked, but both are requested. When access is
                // granted, the photo is taken from the permission callback instead.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_STORAGE);
                } else {
                    ((DeliverySignatureActivity) getActivity()).takePicture(5);
                }


                break;
        }

    }

    private void replaceFragment() {
        Bundle b = new Bundle();
        // Both fields are set together in setImageToImageView, so this adds the photo whenever one
        // was taken.
        if (picDelivery != null && base64Image != null) {
            b.putString("pageUrl", base64Image);
        }
        try {
            // If the signature cannot be encoded, an error is shown and the method returns without
            // leaving the screen.
            if (!mPad.isEmpty()) {
                b.putString("pageTitle", Utils.convertBitmapToBase64(mPad.getSignatureBitmap()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(getView(), getString(R.string.error_signature_delivery));
            return;
        }

        b.putString("data1", deliveryId);
        DeliveryReciptFragment nextFrag = new DeliveryReciptFragment();
        nextFrag.setArguments(b);
        // Adding to the back stack lets Back return to this screen.
        getFragmentManager().beginTransaction().replace(R.id.container, nextFrag).addToBackStack(null).commit();
    }

    @Override
    public void onStartSigning() {
    }

    @Override
    public void onSigned() {
    }

    @Override
    public void onClear() {
    }

    /**
     * Does nothing if the file is missing. The full-size image is shown, but the stored copies are
     * scaled to 300x300 without keeping the aspect ratio, so a 4000x3000 photo becomes square.
     */
    public void setImageToImageView(String path, int code) {

        File imgFile = new File(path);
        if (imgFile.exists()) {
            Bitmap mBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            mBitmap = Bitmap.createScaledBitmap(mBitmap, 300, 300, true);
            picDelivery = makeFile(mBitmap, "carreg");
            ivDisplayPicDelivery.setImageBitmap(BitmapFactory.decodeFile(path));


            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // JPEG at quality 90; NO_WRAP keeps the base64 on one line with no newlines.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            base64Image = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        }

    }

    /**
     * Uses the fixed name "carreg" in the cache directory, so each new photo overwrites the last
     * one. PNG is lossless, so the quality of 0 has no effect. The path is returned even if
     * writing fails.
     */
    private String makeFile(Bitmap bitmap, String fileName) {

        File f = new File(getContext().getCacheDir(), fileName);
        try {
            f.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((DeliverySignatureActivity) getActivity()).takePicture(5);
                }
            }
        }
    }

}
