/*
 * Shows the messages of one query and lets the user send text or an image into it. When its view
 * is created it emits "getQueryMessages" with the query id, and the reply replaces the whole list
 * and scrolls to the last message. Sending emits "newQueryMessage" with either the typed text and
 * empty media, or empty text and a base64 image, and each reply appends one message. Sending an
 * image chains a permission check, a camera-or-gallery picker, a crop activity and base64
 * encoding, with the results coming back through onActivityResult. Both listeners share the list
 * and adapter with the view code.
 */
package driver.cab.com.chatModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.models.ChatModel;
import driver.cab.com.communication.response.ResponceMessageList;
import driver.cab.com.communication.response.ResponceNewMessage;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.CropActivity;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * A fragment showing the messages of one chat query.
 */
public class ChatFragment extends Fragment implements OnChatListFragmentInteractionListener, View.OnClickListener {

    public static final String TAG = ChatFragment.class.getName();
    /**
     * Argument keys under which ChatActivity passes the query id and subject.
     */
    public static final String KEY_ID = "22schat";
    public static final String KEY_SUBJECT = "3subject";

    /**
     * Result codes that onActivityResult matches: REQUEST_CODE for a result that carries a
     * "SELECTED_PHOTOS" path list, and REQUEST_CODE_CROP_IMAGE for the crop activity started by
     * startCropImage.
     */
    public static final int REQUEST_CODE = 1566;
    public static final int REQUEST_CODE_ADD = 1576;
    public static final int REQUEST_CODE_CROP_IMAGE = 3456;


    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * A value of 1 or less gives a vertical list; a larger value, such as 3, gives a grid with
     * that many columns.
     */
    private int mColumnCount = 1;
    private String id = "";

    private TextView btSsend;
    private EditText etMessage;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ChatFragment() {
    }

    @SuppressWarnings("unused")
    public static ChatFragment newInstance(int columnCount) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            id = getArguments().getString(KEY_ID);
        }
        // Registered once per fragment instance and removed in onDestroy. The request that
        // produces the first "getQueryMessages" reply is only sent later, from onViewCreated.
        WebIO.getInstance().addEvent("getQueryMessages", updateListener);
        WebIO.getInstance().addEvent("newQueryMessage", addMessageListener);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((ChatActivity)requireActivity()).setToolbarTitle(getArguments().getString(KEY_SUBJECT));
    }

    Progress progressDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        view.findViewById(R.id.bt_send).setOnClickListener(this);
        view.findViewById(R.id.attachment_btn).setOnClickListener(this);
        etMessage = (EditText) view.findViewById(R.id.et_message);
        // showDialog depends on this having run, because it calls the dialog without a null check;
        // dismissDialog checks for null instead.
        progressDialog = new Progress();
        progressDialog.make(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        // The adapter holds the same list object that both listeners change, so a call to
        // notifyDataSetChanged after each change is enough to refresh it.
        adaptor = new MyChatRecyclerViewAdapter(list, this);
        recyclerView.setAdapter(adaptor);

            getMessageList(id);

    }

    /**
     * Shows the progress dialog before emitting; updateListener dismisses it when the reply
     * arrives.
     */
    public void getMessageList(String id) {
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("queryId", id);
            WebIO.getInstance().emit("getQueryMessages", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Text messages pass an empty string as media and image messages pass an empty message, so
     * each request carries only one kind of content. No progress dialog is shown here for text
     * sends.
     */
    public void newMessage(String id, String message,String img) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("queryId", id);
            jsonObject.put("message", message);
            jsonObject.put("media", img);
            WebIO.getInstance().emit("newQueryMessage", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnChatListFragmentInteractionListener(ChatModel item) {

    }

    List<ChatModel> list = new ArrayList<>();

    private Handler uiHandler = new Handler();
    /**
     * Handles the full message history for the query, replacing the list contents instead of
     * merging, so a repeated reply does not duplicate messages.
     */
    private FixBugListener updateListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("getQueryMessages: " + json);

            uiHandler.post(new Runnable() {
                @Override
                public void run() {

                    dismissDialog();
                    Gson gson = new Gson();
                    ResponceMessageList response = gson.fromJson(json, ResponceMessageList.class);
                    if (response.isSuccess()) {
                        list.clear();
                        list.addAll(response.getQueryMessages());
                        adaptor.notifyDataSetChanged();
                        // Scrolls only when there is a message, since an empty list would give
                        // position -1.
                        if (list.size() > 0)
                            recyclerView.smoothScrollToPosition(list.size() - 1);
                    } else {
                        Utils.showError(getView(), response.getMessage());

                    }

                }
            });
        }
    };


    /**
     * Handles a single new message. On success it clears the input field and appends that one
     * message at the end of the list.
     */
    private FixBugListener addMessageListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("newQueryMessage: " + json);
            dismissDialog();
            uiHandler.post(new Runnable() {
                @Override
                public void run() {


                    Gson gson = new Gson();
                    ResponceNewMessage response = gson.fromJson(json, ResponceNewMessage.class);
                    if (response.isSuccess()) {
                        etMessage.setText("");
                        list.add(response.getQueryMessage());
                        adaptor.notifyDataSetChanged();
                        if (list.size() > 0)
                            recyclerView.smoothScrollToPosition(list.size() - 1);
                    } else {
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };
    MyChatRecyclerViewAdapter adaptor;
    RecyclerView recyclerView;

    @Override
    public void onDestroy() {
        super.onDestroy();

        WebIO.getInstance().remove("getQueryMessages", updateListener);
        WebIO.getInstance().remove("newQueryMessage", addMessageListener);

    }


    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getView());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                // Only an exactly empty field is refused; a message of spaces, such as " ", is
                // still sent.
                if (etMessage.getText().toString().equals("")) {
                    Utils.showError(getView(), getString(R.string.please_write_some_things));
                } else {
                    newMessage(id, etMessage.getText().toString(),"");
                }
                break;
            case R.id.attachment_btn:
                requestStoragePermissions();
                break;
        }
    }

    public void showDialog() {
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Request code passed along with the permission request.
     */
    private int PERMISSIONS_REQUEST_STORAGE = 127;

    /**
     * Item 0 opens the camera and any other choice opens the gallery; the picked file comes back
     * through onActivityResult.
     */
    private void getPictures() {
        AlertDialog.Builder alertAdd = new AlertDialog.Builder(requireContext());
        alertAdd.setTitle(getString(R.string.select_image_source));
        String[] items = {getString(R.string.camera), getString(R.string.gallery)};
        alertAdd.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (whichButton == 0) {
                    EasyImage.openCamera(ChatFragment.this, 0);
                } else {
                    EasyImage.openGallery(ChatFragment.this, 0);
                }
            }
        });
        alertAdd.show();
    }

    private void startCropImage(File file) {
        Intent intent = new Intent(getContext(), CropActivity.class);
        // The crop activity receives the source path under "image-path" and returns the cropped
        // path under the same key.
        intent.putExtra("image-path", file.getPath());
        startActivityForResult(intent, ChatFragment.REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Collects every permission that is not granted. A permission that is not granted and has no
     * rationale flag also gets a label. Example: storage granted and camera never asked gives
     * permissionsList [CAMERA] and permissionNeeded ["Camera"], so the explanation dialog appears
     * first. With camera denied once and the rationale flag true, the request goes out directly.
     * When everything is granted the picker opens at once; after a request, the user has to tap
     * again.
     */
    private void requestStoragePermissions() {
        List<String> permissionNeeded = new ArrayList<>();
        final List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionNeeded.add("Write Data");
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionNeeded.add("Read Data");
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionNeeded.add("Camera");

        if (permissionsList.size() > 0) {
            if (permissionNeeded.size() > 0) {
                // Joins the labels with commas; ["Write Data", "Camera"] becomes "You need to
                // grant access to Write Data, Camera".
                String message = "You need to grant access to " + permissionNeeded.get(0);
                for (int i = 1; i < permissionNeeded.size(); i++)
                    message = message + ", " + permissionNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(requireActivity(), permissionsList.toArray(new String[permissionsList.size()]),
                                        PERMISSIONS_REQUEST_STORAGE);
                            }
                        });
                return;
            }
            ActivityCompat.requestPermissions(requireActivity(), permissionsList.toArray(new String[permissionsList.size()]),
                    PERMISSIONS_REQUEST_STORAGE);
            return;
        }
        getPictures();
    }

    /**
     * Adds each permission that is not granted to the list. It returns false only when the
     * permission is not granted and no rationale should be shown, and true in every other case.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission))
                return false;
        }
        return true;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results are handled. EasyImage is given every result first, whatever its request
        // code, and the REQUEST_CODE and crop branches are checked after it.
        if (resultCode == Activity.RESULT_OK) {
            EasyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), new DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                }

                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                    startCropImage(imageFile);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // A cancelled camera capture can leave its photo file behind, so that file is
                    // deleted.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());
                        if (photoFile != null)
                            photoFile.delete();
                    }
                }
            });
            if (requestCode == REQUEST_CODE) {
                // Only the first selected path is cropped, even when several are returned.
                List<String> filesPath = data != null ? data.getStringArrayListExtra("SELECTED_PHOTOS") : null;
                if (filesPath != null) {
                    startCropImage(new File(filesPath.get(0)));
                }
            } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
                String imagePath = data.getStringExtra("image-path");
                if (imagePath != null) {

                    // The dialog opened here is closed by addMessageListener's reply, or by the
                    // catch block below if encoding fails, in which case nothing is sent.
                    showDialog();

                    System.out.println("---"+imagePath);
                    try {
                        // Decodes the cropped file into a bitmap, converts it to a base64 string
                        // through Utils, and sends it as media with empty message text.
                        base64Image = Utils.convertBitmapToHalfBase64(BitmapFactory.decodeFile(imagePath));
                        newMessage(id,"",base64Image);
                    }catch (Exception ex){
                        ex.printStackTrace();
                        dismissDialog();
                    }

                }
            }
        }
    }

    private String base64Image = "";
}
