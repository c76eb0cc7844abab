package driver.cab.com.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.CallBackEventBus;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.ImageUpdateResponce;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.dialog.DocumentImagePreViewDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.ui.fragments.dummy.ModelSignUpPicture;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver's documents: the profile picture, the documents of the stored profile and the other
 * documents, each shown large on a tap. "main" adds another document, whose picture is taken
 * by tapping its row; "update" uploads the added documents.
 */
public class DocumentsActivity extends CommonActivity {

    FontTextView title;
    AppCompatCheckBox clenderIc;
    ImageView offlineJobIndicator;
    Toolbar appToolbarActionbar;
    RecyclerView recyclerView;
    CircleImageView image;
    CardView profilePicButton;
    CircleImageView profilePic;
    TextView content;
    LinearLayout main;
    FontButton update;
    RelativeLayout container;

    private final List<ModelSignUpPicture> list = new ArrayList<>();
    private MyItemRecyclerViewAdapter adapter;
    private int position;
    private Progress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        ButterKnife.bind(this);
        setSupportActionBar(appToolbarActionbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title.setText(R.string.documents);
        clenderIc.setVisibility(View.GONE);
        offlineJobIndicator.setVisibility(View.GONE);
        progress = new Progress();
        progress.make(this);

        User user = UserData.getProfileInfo(this);
        if (user != null) {
            content.setText(user.getDisplayName());
            if (!TextUtils.isEmpty(user.getProfileImageURL())) {
                Picasso.get().load(user.getProfileImageURL()).placeholder(R.drawable.doc_placeholder).into(profilePic);
            }
            addDocument(getString(R.string.text_driving_license), user.getDriverLicenseImage());
            addDocument(getString(R.string.text_vehicle_registration), user.getDriverCarRegistrationImage());
            addDocument(getString(R.string.text_company_card), user.getDriverCompanyCardImage());
            addDocument(getString(R.string.text_personal_ins), user.getDriverInsuranceCardImage());
            addDocument(getString(R.string.text_state_inspection), user.getDriverStateInspectionImage());
            for (int i = 0; i < user.getDocumentNames().size() && i < user.getOtherImages().size(); i++) {
                addDocument(user.getDocumentNames().get(i), user.getOtherImages().get(i));
            }
        }
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
            ArrayList<String> names = savedInstanceState.getStringArrayList("added_names");
            ArrayList<String> images = savedInstanceState.getStringArrayList("added_images");
            if (names != null && images != null) {
                for (int i = 0; i < names.size() && i < images.size(); i++) {
                    ModelSignUpPicture added = new ModelSignUpPicture(String.valueOf(list.size()), names.get(i), "", true, R.drawable.doc_placeholder);
                    added.setImaeg64(images.get(i));
                    list.add(added);
                }
            }
        }
        adapter = new MyItemRecyclerViewAdapter(this, list, true) {
            @Override
            public void onListFragmentInteraction(ModelSignUpPicture item, int pos) {
                if (item.isStatus()) {
                    position = pos;
                    getPictures();
                }
            }

            @Override
            public void onImageRemoveInteraction(ModelSignUpPicture item, int pos) {
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    private void addDocument(String name, String url) {
        if (!TextUtils.isEmpty(url)) {
            list.add(new ModelSignUpPicture(String.valueOf(list.size()), name, url, false, R.drawable.doc_placeholder));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main:
                new OtherDocumentDialogFragment().show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.update:
                uploadDocuments();
                break;
        }
    }

    public void showImageViewerDialog(ModelSignUpPicture item) {
        if (TextUtils.isEmpty(item.getImaeg64())) {
            return;
        }
        DocumentImagePreViewDialog dialog = DocumentImagePreViewDialog.newInstance(this, item.getImaeg64(), item.getContent());
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "image_dialog");
    }

    /**
     * A named document from OtherDocumentDialogFragment: a new row whose picture is taken by
     * tapping it.
     */
    @Subscribe
    public void onEvent(CallBackEventBus callBackEventBus) {
        ModelSignUpPicture item = callBackEventBus.getPicture();
        list.add(new ModelSignUpPicture(String.valueOf(list.size()), item.getContent(), "", true, R.drawable.doc_placeholder));
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    private void getPictures() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_image_source)
                .setItems(new CharSequence[]{getString(R.string.camera), getString(R.string.gallery)}, (DialogInterface dialog, int which) -> {
                    if (which == 0) {
                        EasyImage.openCamera(DocumentsActivity.this, 0);
                    } else {
                        EasyImage.openGallery(DocumentsActivity.this, 0);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                if (position < list.size()) {
                    list.get(position).setImaeg64(imageFile.getPath());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sends each added document that has a picture: its name under "documentNames[i]" and its
     * picture as the file part "otherImages".
     */
    private void uploadDocuments() {
        Map<String, RequestBody> map = new HashMap<>();
        int count = 0;
        for (ModelSignUpPicture item : list) {
            if (item.isStatus() && !TextUtils.isEmpty(item.getImaeg64())) {
                File file = new File(item.getImaeg64());
                map.put("documentNames[" + count + "]", MediaTypeUtils.makeMultiFormRequest(item.getContent()));
                map.put("otherImages\"; filename=\"" + FilenameUtils.getName(file.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(file));
                count++;
            }
        }
        if (count == 0) {
            Utils.showNotifier(this, getString(R.string.no_document_to_upload), "ERROR");
            return;
        }
        progress.show();
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .updateDocuments("JWT " + UserData.getToken(this), UserData.getUser(this).getId(), map)
                .enqueue(new Callback<ImageUpdateResponce>() {
                    @Override
                    public void onResponse(Call<ImageUpdateResponce> call, Response<ImageUpdateResponce> response) {
                        progress.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            Utils.showNotifier(DocumentsActivity.this, response.body().getMessage(), response.body().isSuccess() ? "SUCCESS" : "ERROR");
                        } else {
                            Utils.showNotifier(DocumentsActivity.this, getString(R.string.error_occured), "ERROR");
                        }
                    }

                    @Override
                    public void onFailure(Call<ImageUpdateResponce> call, Throwable t) {
                        t.printStackTrace();
                        progress.dismiss();
                        Utils.showNotifier(DocumentsActivity.this, getString(R.string.error_internet), "ERROR");
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        for (ModelSignUpPicture item : list) {
            if (item.isStatus()) {
                names.add(item.getContent());
                images.add(item.getImaeg64());
            }
        }
        outState.putStringArrayList("added_names", names);
        outState.putStringArrayList("added_images", images);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
