/*
 * Shows one job's dispute conversation and sends the driver's messages over the shared WebIO
 * socket. Listeners for the getDisputeMessages and newJobDispute events are registered in onCreate
 * and removed in onDestroy, so they are in place before onViewCreated emits the first history
 * request. Replies arrive as JSON strings, are parsed with Gson and applied through the handler to
 * the shared list behind the recycler adapter: the history reply replaces the list, and a send
 * reply appends one message. A row of quick-reply phrases can be added to the text field, and an
 * image pick, permission and crop path leads to CropActivity.
 */
package driver.cab.com.disputeModule;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.models.DisputeChatModel;
import driver.cab.com.communication.response.ResponceDisputeMessage;
import driver.cab.com.communication.response.ResponceDisputeNewMessage;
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

public class DisputeChatFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from the arguments in onCreate. Bundle.getInt gives 0 when the key is absent, and any
     * value up to 1 selects a single-column list.
     */
    private int mColumnCount = 1;

    private static final String ARG_COLUMN_COUNT = "column-count";
    private TextView btSsend;
    private EditText etMessage;
    /**
     * Job id that keys both the history request and each sent message; it comes from the KEY_ID
     * argument.
     */
    private String id = "";

    /**
     * Backs the conversation adapter. The listeners change it in place and then notify the
     * adapter, so it must stay the same list instance.
     */
    List<DisputeChatModel> list = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView TagRcyclerView;
    DisputeChatRecyclerViewAdapter adaptor;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment; listener results go through it before any view is touched.
     */
    private Handler uiHandler = new Handler();
    public static final String TAG = DisputeChatFragment.class.getName();
    /**
     * Argument keys the activity uses when it builds this fragment's bundle; they differ from the
     * activity's own intent keys.
     */
    public static final String KEY_ID = "22schat";
    public static final String KEY_SUBJECT = "3subject";

    List<String> tagList = new ArrayList<>();
    TagMessageAdapter tagAdaptor;
    public static final int REQUEST_CODE = 1566;
    public static final int REQUEST_CODE_ADD = 1576;
    public static final int REQUEST_CODE_CROP_IMAGE = 3456;
    Progress progressDialog;


    /**
     * Handles the history reply. On success it replaces the whole list and scrolls to the newest
     * message; for example, 12 messages scroll to position 11.
     */
    private FixBugListener updateListener = new FixBugListener() {
        @Override
        public void call(String jsonObject) {
            Utils.print("getDisputeMessages:" + " " + jsonObject);
            dismissDialog();
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    ResponceDisputeMessage responce = gson.fromJson(jsonObject, ResponceDisputeMessage.class);
                    if (responce.isSuccess()) {
                        dismissDialog();
                        list.clear();
                        list.addAll(responce.getJobQueryMessages());
                        adaptor.notifyDataSetChanged();
                        if (list.size() > 0) {
                            recyclerView.smoothScrollToPosition(list.size() - 1);
                        }
                    } else {
                        dismissDialog();
                        // On failure the server message appears in a dialog only when earlier
                        // messages are already on screen; an empty conversation just has its
                        // progress dismissed.
                        if (list != null && list.size() > 0) showDialog(responce.getMessage());

                    }
                }
            });
        }
    };
    /**
     * Handles the reply to a sent message. The text field is cleared only here on success, so a
     * failed send leaves the typed text for another try.
     */
    private FixBugListener addMessageListener = new FixBugListener() {
        @Override
        public void call(String jsonObject) {
            Utils.print("newJobDispute:" + " " + jsonObject);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {

                    Gson gson = new Gson();
                    ResponceDisputeNewMessage responce = gson.fromJson(jsonObject, ResponceDisputeNewMessage.class);
                    if (responce.isSuccess()) {
                        etMessage.setText("");
                        // The reply carries just the new message, which is appended rather than
                        // refetching the history.
                        list.add(responce.getJobQueryMessage());
                        adaptor.notifyDataSetChanged();
                        if (list.size() > 0) {
                            recyclerView.smoothScrollToPosition(list.size() - 1);
                        }
                    } else {
                        Utils.showError(getView(), responce.getMessage());
                    }
                }
            });
        }
    };

    /**
     * Builds a non-cancelable alert from the custom dialog layout. Only its OK button closes it,
     * and the transparent window background leaves the layout's own drawing visible.
     */
    private void showDialog(String ms) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView msg = (TextView) dialogLayout.findViewById(R.id.message);
        msg.setText(ms);
        Button btnOk = (Button) dialogLayout.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            id = getArguments().getString(KEY_ID);
        }
        // Registering here, before the view exists, ensures the reply to the request sent from
        // onViewCreated is caught.
        WebIO.getInstance().addEvent("getDisputeMessages", updateListener);
        WebIO.getInstance().addEvent("newJobDispute", addMessageListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        TagRcyclerView = (RecyclerView) view.findViewById(R.id.tag_list);
        view.findViewById(R.id.bt_send).setOnClickListener(this);
        view.findViewById(R.id.attachment_btn).setVisibility(View.GONE);

        etMessage = (EditText) view.findViewById(R.id.et_message);

        // The progress dialog is made here, so showDialog and dismissDialog rely on the view
        // having been created first.
        progressDialog = new Progress();
        progressDialog.make(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));

        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        adaptor = new DisputeChatRecyclerViewAdapter(list);
        recyclerView.setAdapter(adaptor);

        tagList.add("Acknowledged");
        tagList.add("Ok, got it.");
        tagList.add("Status of my next trip?");
        tagList.add("Is any member ready yet?");
        tagList.add("Do I have more trips?");

        // A horizontal strip of the fixed quick-reply phrases; the adapter receives this fragment
        // along with the phrases.
        TagRcyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tagAdaptor = new TagMessageAdapter(this, tagList);
        TagRcyclerView.setAdapter(tagAdaptor);


        // The role is fixed as driver for this screen's requests.
        getMessageList(this.id, "driver");
    }

    /**
     * Shows progress until the history reply arrives. The role is lowercased before it is sent,
     * and a JSON error dismisses the progress at once because no reply will come.
     */
    public void getMessageList(String id, String role) {
        showDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("jobId", id);
            object.put("jobDisputeBy", role.toLowerCase());
            WebIO.getInstance().emit("getDisputeMessages", object);
        } catch (JSONException e) {
            e.printStackTrace();
            dismissDialog();
        }
    }

    /**
     * Emits one message without a progress dialog; the result is seen only through
     * addMessageListener.
     */
    public void newMessage(String id, String msg, String role) {
        JSONObject object = new JSONObject();
        try {
            object.put("jobId", id);
            object.put("jobDisputeBy", role.toLowerCase());
            object.put("message", msg);
            WebIO.getInstance().emit("newJobDispute", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a phrase after a space to the current text, so an empty field plus 'Ok, got it.'
     * becomes ' Ok, got it.'.
     */
    public void setTagTofield(String msg) {
        etMessage.setText(etMessage.getText().toString() + " " + msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton, pairing with the registration in onCreate.
        WebIO.getInstance().remove("getDisputeMessages", updateListener);
        WebIO.getInstance().remove("newJobDispute", addMessageListener);
    }

    /**
     * Leaving the conversation hides the keyboard and restores the list title; the cast requires
     * DisputeChatActivity as the host.
     */
    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getView());
        ((DisputeChatActivity) getActivity()).defaulToolbarTittle();
    }

    /**
     * Sets the conversation title through the host activity each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((DisputeChatActivity) getActivity()).setToolbarTitle(getArguments().getString(KEY_SUBJECT));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                // Only text exactly equal to the empty string is rejected; whitespace-only text is
                // still sent.
                if (etMessage.getText().toString().equals("")) {
                    Utils.showError(getView(), getString(R.string.please_write_some_things));
                } else {
                    newMessage(id, etMessage.getText().toString(), "driver");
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
        progressDialog.dismiss();
    }

    /**
     * Index 0 of the choice list opens the camera and any other index opens the gallery; EasyImage
     * passes the 0 type back to the result callbacks.
     */
    private void getPictures() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.select_image_source));

        builder.setItems(new CharSequence[]{getString(R.string.camera), getString(R.string.gallery)}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                if (which == 0) {
                    EasyImage.openCamera(DisputeChatFragment.this, 0);
                } else {
                    EasyImage.openGallery(DisputeChatFragment.this, 0);
                }
            }
        });
        builder.show();

    }

    /**
     * The picked file's path goes to CropActivity under image-path, and the crop's result comes
     * back with REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage(File file) {
        Intent intent = new Intent(getContext(), CropActivity.class);
        intent.putExtra("image-path", file.getPath());
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    private int PERMISSIONS_REQUEST_STORAGE = 127;

    /**
     * Collects the camera and read-storage permissions that are not granted. If any of them is
     * also in permissionsNeeded, their names are joined into one message and the request is made
     * only after OK; otherwise the request is made directly. The source picker is shown only when
     * both permissions are already granted.
     */
    private void requestStoragePermissions() {
        List<String> permissionsList = new ArrayList<String>();
        List<String> permissionsNeeded = new ArrayList<String>();
        if (!addPermission(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Data");

        if (!addPermission(permissionsList, android.Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");


        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                // Joins names with commas; for example, Read Data and Camera give 'You need to
                // grant access to Read Data, Camera'.
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Requested through the activity, so the result is delivered to
                                // the activity's permission callback.
                                ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]),
                                        PERMISSIONS_REQUEST_STORAGE);
                            }
                        });
                return;
            }
            ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]),
                    PERMISSIONS_REQUEST_STORAGE);
            return;
        }
        getPictures();
    }

    /**
     * Returns true when the permission is granted. When it is not, it adds the permission to the
     * list and returns whether the platform suggests a rationale, so a never-asked or permanently
     * denied permission returns false.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            return ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
        }
        return true;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Every branch needs RESULT_OK. EasyImage first handles its own request codes and sends a
     * picked file on to cropping.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                }

                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                    startCropImage(imageFile);


                }


                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // Remove the taken photo if the camera capture was canceled
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });

            // A photo-selection result passes only the first path in SELECTED_PHOTOS to cropping.
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos != null) {
                        startCropImage(new File(photos.get(0)));
                    }
                }

            } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {

                // The cropped image path is only printed to standard output.
                String path = data.getStringExtra("image-path");
                if (path != null) {
                    System.out.println("---" + path);
                }

            }

        }

    }

}
