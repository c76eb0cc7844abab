/*
 * Shows one conversation thread over the WebIO socket: a query thread or, when the IS_CHAT
 * argument is true, an alert thread. onCreate registers four socket listeners and this fragment on
 * EventBus, and onViewCreated builds the list and requests the history. The reply listeners hand
 * parsing and list changes to uiHandler, then either replace or extend the shared list that the
 * adapter displays. Sending text or a cropped image emits an event, and its reply listener appends
 * the stored message. loadMessage also appends alerts that arrive through EventBus. onDestroy
 * removes every listener that onCreate added.
 */
package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.chatModule.MyChatRecyclerViewAdapter;
import driver.cab.com.chatModule.OnChatListFragmentInteractionListener;
import driver.cab.com.communication.models.ChatModel;
import driver.cab.com.communication.response.DriverAlertModel;
import driver.cab.com.communication.response.NewResponceMessageList;
import driver.cab.com.communication.response.NewResponceNewMessage;
import driver.cab.com.communication.response.ResponceMessageList;
import driver.cab.com.communication.response.ResponceNewMessage;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshMessageList;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.ChatActivity;
import driver.cab.com.ui.CropActivity;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Acts as the item listener for its own adapter and handles clicks on the send and attachment
 * buttons.
 */
public class ChatFragment extends Fragment implements OnChatListFragmentInteractionListener, View.OnClickListener {

    public static final String TAG = ChatFragment.class.getCanonicalName();
    /**
     * Argument keys. KEY_ID carries the query id or alert receiver sent with each emit, and
     * KEY_SUBJECT carries the toolbar title read in onResume.
     */
    public static final String KEY_ID = "22schat";
    public static final String KEY_SUBJECT = "3subject";

    /**
     * Boolean argument that switches every history request and send from the query events to the
     * alert events.
     */
    public static final String IS_CHAT = "ssxr";

    /**
     * Request codes checked in onActivityResult. The crop code marks a CropActivity result, and
     * REQUEST_CODE marks a result carrying a SELECTED_PHOTOS list.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 3456;
    public static final int REQUEST_CODE_ADD = 1576;
    public static final int REQUEST_CODE = 1566;

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * A value of one or less gives a vertical list, and any larger value gives a grid with that
     * many columns.
     */
    private int mColumnCount = 1;
    MyChatRecyclerViewAdapter adaptor;
    RecyclerView recyclerView;
    private String id = "";
    Progress progressDialog;
    /**
     * Backing list shared with the adapter. It is changed in place on the main thread, and each
     * change is followed by notifyDataSetChanged.
     */
    List<ChatModel> list = new ArrayList<>();
    /**
     * Bound to the looper of the thread that builds the fragment, and used to move socket
     * callbacks onto it.
     */
    private Handler uiHandler = new Handler();
    /**
     * Recipient ids sent as dispatcherIds when a driver sends an alert. addDriversIds and
     * addDriversIdsNew rebuild it.
     */
    private ArrayList<String> driverIds = new ArrayList<>();
    /**
     * Holds the last sender id found by addDriversIds, and keeps that value between calls.
     */
    private String driverIdString = "";

    private TextView btSsend;
    private EditText etMessage;

    private int PERMISSIONS_REQUEST_STORAGE = 127;


    /**
     * Base64 form of the last cropped image, sent as the media field.
     */
    private String base64Image = "";
    private boolean isChat = false;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ChatFragment() {
    }

    @SuppressWarnings("unused")
    public static ChatFragment newInstance(int columnCount) {
        // Passes the column count through arguments so it survives the fragment being recreated.
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes RefreshMessageList events reach loadMessage. The unregister call in onDestroy
        // releases the bus's reference to this fragment.
        EventBus.getDefault().register(this);
        // Defaults to a query thread when the flag is absent.
        isChat = getArguments().getBoolean(IS_CHAT, false);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            id = getArguments().getString(KEY_ID);
        }
        // Registered once per fragment instance and removed in onDestroy, so they stay active
        // across view recreation.
        WebIO.getInstance().addEvent("getQueryMessages", updateListener);
        WebIO.getInstance().addEvent("newQueryMessage", addMessageListener);
        WebIO.getInstance().addEvent("newAlertSender", newAlertListener);
        WebIO.getInstance().addEvent("getAllAlerts", getAllAlertListener);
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
        ((ChatActivity) requireActivity()).setToolbarTitle(Utils.capitalizedWord(getArguments().getString(KEY_SUBJECT)));
        SharedPrefers.saveBoolean(requireActivity(), Application_Constants.HAS_DISPATCH_MSG, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.list);
        view.findViewById(R.id.bt_send).setOnClickListener(this);
        view.findViewById(R.id.attachment_btn).setOnClickListener(this);
        // Alert chat sends no media (see newMessage), so it offers no attachment.
        if (isChat) view.findViewById(R.id.attachment_btn).setVisibility(View.GONE);
        etMessage = view.findViewById(R.id.et_message);

        // progressDialog only exists from here on, so showDialog must not run before
        // onViewCreated. dismissDialog checks for null instead.
        progressDialog = new Progress();
        progressDialog.make(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));

        etMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        // The adapter holds this exact list instance, so the listeners mutate it rather than
        // assigning a new list.
        adaptor = new MyChatRecyclerViewAdapter(list, this);
        recyclerView.setAdapter(adaptor);
        // Sends the initial history request. The reply lands in updateListener, or in
        // getAllAlertListener in alert mode.
        getMessageList(id);
    }


    /**
     * Shows the progress dialog and emits getQueryMessages with queryId, or getAllAlerts with
     * receiver in alert mode. The reply listener closes the dialog, and it is closed here only
     * when building the JSON fails.
     */
    public void getMessageList(String id) {
        showDialog();
        if (!isChat) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("queryId", id);
                WebIO.getInstance().emit("getQueryMessages", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                dismissDialog();
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("receiver", id);
                WebIO.getInstance().emit("getAllAlerts", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                dismissDialog();
            }
        }
    }

    /**
     * Query mode sends queryId, message and media, with media empty for text. Alert mode sends
     * receiver and message and ignores media. Replies are handled by addMessageListener or
     * newAlertListener, and a JSON failure is only logged.
     */
    public void newMessage(String id, String message, String media) {
        if (!isChat) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("queryId", id);
                jsonObject.put("message", message);
                jsonObject.put("media", media);
                WebIO.getInstance().emit("newQueryMessage", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("receiver", id);
                jsonObject.put("message", message);
                // Only a profile whose role equals "driver", ignoring case, addresses the
                // collected driverIds. For example, if the last incoming alert came from sender B,
                // dispatcherIds is [B]. Any other role sends an empty array.
                if (UserData.getProfileInfo(getContext()).getProfileRole().equalsIgnoreCase("driver")) {
                    jsonObject.put("dispatcherIds", new JSONArray(driverIds));
                } else {
                    jsonObject.put("dispatcherIds", new JSONArray());
                }
                WebIO.getInstance().emit("newAlertSender", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passes the same listener instances as onCreate so that each removal matches its
        // registration.
        WebIO.getInstance().remove("getQueryMessages", updateListener);
        WebIO.getInstance().remove("newQueryMessage", addMessageListener);
        WebIO.getInstance().remove("newAlertSender", newAlertListener);
        WebIO.getInstance().remove("getAllAlerts", getAllAlertListener);
    }

    /**
     * Handles the getQueryMessages reply. The dialog, parsing and list work are posted to
     * uiHandler because the callback may run off the main thread. On success it replaces the whole
     * list and scrolls to the newest message, and otherwise it shows the server's message.
     */
    private FixBugListener updateListener = new FixBugListener() {
        @Override
        public void call(final String data) {
            Utils.print("getQueryMessages: " + data);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    ResponceMessageList response = new Gson().fromJson(data, ResponceMessageList.class);
                    if (response.isSuccess()) {
                        list.clear();
                        list.addAll(response.getQueryMessages());
                        adaptor.notifyDataSetChanged();
                        // The guard prevents scrolling to position -1 when the history is empty.
                        if (list.size() > 0) {
                            recyclerView.smoothScrollToPosition(list.size() - 1);
                        }
                    } else {
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };


    /**
     * Follows the same flow as updateListener for the getAllAlerts reply, but first rebuilds
     * driverIds from the history so a driver's next alert goes to the last other sender.
     */
    private FixBugListener getAllAlertListener = new FixBugListener() {
        @Override
        public void call(final String data) {
            Utils.print("getAllAlerts: " + data);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    NewResponceMessageList response = new Gson().fromJson(data, NewResponceMessageList.class);
                    if (response.isSuccess()) {
                        list.clear();
                        addDriversIds(response.getQueryMessages());
                        list.addAll(response.getQueryMessages());
                        adaptor.notifyDataSetChanged();
                        if (list.size() > 0) {
                            recyclerView.smoothScrollToPosition(list.size() - 1);
                        }
                    } else {
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };

    /**
     * Keeps only the sender id of the last message not sent by the current user. Example: senders
     * [me, A, me, B] give driverIds [B]. The scan runs on the calling thread, so driverIds is
     * filled when this method returns.
     */
    private void addDriversIds(List<ChatModel> queryMessages) {
        // Clearing first means the method's single add leaves driverIds with exactly one entry.
        if(!driverIds.isEmpty()){
            driverIds.clear();
        }
        new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < queryMessages.size(); i++) {
                    // Each matching message overwrites driverIdString, so the latest one in list
                    // order wins.
                    if(!UserData.getProfileInfo(getContext()).getId().equalsIgnoreCase(queryMessages.get(i).getSender().get_id()))
                        driverIdString = queryMessages.get(i).getSender().get_id();
                }
                driverIds.add(driverIdString);
            }
        }.run();
    }

    /**
     * Rebuilds driverIds from the trailing run of messages not sent by the current user, newest
     * first. For example, senders [A, me, B, C] give [C, B], and [me, B, B] gives [B, B] because
     * duplicates are kept. When the newest message is the user's own, driverIds stays empty.
     */
    private void addDriversIdsNew(List<ChatModel> queryMessages) {
        if(!driverIds.isEmpty()){
            driverIds.clear();
        }
        // Calling run() directly, not posting, executes the scan on the calling thread before the
        // method returns.
        new Runnable() {
            @Override
            public void run() {
                // Collect senders from the newest message back to the user's own last message
                for (int i = queryMessages.size()-1; i > -1; i--) {
                    if(UserData.getProfileInfo(getContext()).getId().equalsIgnoreCase(queryMessages.get(i).getSender().get_id())){
                        break;
                    }else{
                        driverIds.add(queryMessages.get(i).getSender().get_id());
                    }
                }
            }
        }.run();
    }


    /**
     * Handles the newQueryMessage reply. The dialog shown for an image send is dismissed before
     * the post, and on success the posted work clears the input, appends the returned message and
     * scrolls to it.
     */
    private FixBugListener addMessageListener = new FixBugListener() {
        @Override
        public void call(final String data) {
            dismissDialog();
            Utils.print("newQueryMessage: " + data);

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    ResponceNewMessage response = new Gson().fromJson(data, ResponceNewMessage.class);
                    if (response.isSuccess()) {
                        // The input is cleared only after the server confirms the message, so a
                        // rejected send keeps the typed text.
                        etMessage.setText("");
                        list.add(response.getQueryMessage());
                        adaptor.notifyDataSetChanged();
                        if (list.size() > 0) {
                            recyclerView.smoothScrollToPosition(list.size() - 1);
                        }
                    } else {
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };


    /**
     * Follows the same flow as addMessageListener for the newAlertSender reply, parsed as
     * NewResponceNewMessage.
     */
    private FixBugListener newAlertListener = new FixBugListener() {
        @Override
        public void call(final String data) {
            dismissDialog();
            Utils.print("newAlertSender: " + data);

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    NewResponceNewMessage response = new Gson().fromJson(data, NewResponceNewMessage.class);
                    if (response.isSuccess()) {
                        etMessage.setText("");
                        list.add(response.getQueryMessage());
                        adaptor.notifyDataSetChanged();
                        if (list.size() > 0) {
                            recyclerView.smoothScrollToPosition(list.size() - 1);
                        }
                    } else {
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };


    /**
     * Taps on chat items arrive here and are ignored.
     */
    @Override
    public void OnChatListFragmentInteractionListener(ChatModel item) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                // Only an exactly empty string is rejected, so text made only of spaces is still
                // sent.
                if (etMessage.getText().toString().equals("")) {
                    Utils.showError(getView(), getString(R.string.please_write_some_things));
                } else {
                    newMessage(id, etMessage.getText().toString(), "");
                }
                break;
            case R.id.attachment_btn:
                // The image picker opens only after every needed permission is already granted.
                requestStoragePermissions();
                break;
        }
    }


    /**
     * Item 0 opens the camera and item 1 the gallery. EasyImage returns the result through
     * onActivityResult, which starts cropping.
     */
    private void getPictures() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.select_image_source))
                .setItems(new CharSequence[]{getString(R.string.camera), getString(R.string.gallery)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0)
                            EasyImage.openCamera(ChatFragment.this, 0);
                        else
                            EasyImage.openGallery(ChatFragment.this, 0);
                    }
                });
        builder.show();
    }

    /**
     * The crop result is read back from the same image-path extra when REQUEST_CODE_CROP_IMAGE
     * returns.
     */
    private void startCropImage(File file) {
        Intent intent = new Intent(getContext(), CropActivity.class);
        intent.putExtra("image-path", file.getPath());
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }


    /**
     * Collects the write-storage, read-storage and camera permissions that are not yet granted. If
     * none are missing, the picker opens at once. If some missing permission got false from
     * addPermission, a dialog names those labels and OK requests every missing permission.
     * Otherwise the missing ones are requested directly. Each path that requests permissions
     * returns without opening the picker.
     */
    private void requestStoragePermissions() {
        List<String> permissionsList = new ArrayList<>();
        List<String> permissionsNeeded = new ArrayList<>();

        if (!addPermission(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Data");

        if (!addPermission(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Data");

        if (!addPermission(permissionsList, android.Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                // For example, labels [Write Data, Camera] build "You need to grant access to
                // Write Data, Camera".
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);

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
     * Adds the permission to the list when it is not granted and returns
     * shouldShowRequestPermissionRationale for it. A granted permission returns true, so the
     * caller adds a label only when the permission is missing and no rationale is requested.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            return ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission);
        }
        return true;
    }


    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Only RESULT_OK results are handled. Each one first goes to EasyImage, where a picked file
     * starts cropping and a cancelled camera shot is deleted. Then a REQUEST_CODE result crops its
     * first selected path, and a crop result is encoded and sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());
                        if (photoFile != null) photoFile.delete();
                    }
                }


            });
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    List<String> selectedPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (selectedPath != null) {
                        // Only the first selected photo is cropped, and the others are ignored.
                        startCropImage(new File(selectedPath.get(0)));
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
                // The dialog stays open until the send reply arrives or encoding fails.
                showDialog();
                String path = data.getStringExtra("image-path");
                if (path != null) {
                    try {
                        // Decodes the cropped file and encodes it with
                        // Utils.convertBitmapToHalfBase64. The result is sent as media with empty
                        // message text.
                        base64Image = Utils.convertBitmapToHalfBase64(BitmapFactory.decodeFile(path));
                        newMessage(id, "", base64Image);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissDialog();
                    }
                }
            }
        }
    }

    public void showDialog() {
        progressDialog.show();
    }

    /**
     * The null check covers calls made before onViewCreated has built the dialog.
     */
    public void dismissDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Receives RefreshMessageList events on the posting thread and copies the alert's id, sender,
     * type, creation time and message into a ChatModel. On the UI thread it appends that model,
     * rebuilds driverIds from the whole list and scrolls to the end. requireActivity throws if the
     * fragment is detached when the event arrives.
     */
    @Subscribe
    public void loadMessage(final RefreshMessageList message) {
        final DriverAlertModel driverAlertModel = message.getDriverAlert();
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatModel chatModel = new ChatModel();
                chatModel.set_id(driverAlertModel.get_id());
                chatModel.setSender(driverAlertModel.getSender());
                chatModel.setType(driverAlertModel.getType());
                chatModel.setCreated(driverAlertModel.getCreated());
                chatModel.setMessage(driverAlertModel.getMessage());
                list.add(chatModel);

                addDriversIdsNew(list);

                adaptor.notifyDataSetChanged();
                if (list.size() > 0) {
                    recyclerView.smoothScrollToPosition(list.size() - 1);
                }
            }
        });
    }

}
