/*
 * Sends a titled message to one receiver over the shared socket and closes the screen when the
 * server confirms it. In onCreate the receiver id is read from the fragment arguments and a
 * listener for the "newAlertSender" event is registered; onDestroy removes that listener. Tapping
 * send checks that the message is non-empty, shows a progress dialog and emits the receiver,
 * subject and message under that same event name. The server's reply on that event reaches the
 * listener, which parses it and either toasts and goes back or shows the error.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.Utils;

import org.json.JSONObject;

public class DriverChatFragment extends Fragment implements View.OnClickListener {

  public static final String TAG = DriverChatFragment.class.getName();
  public static String KEY_ID = "keydataID";
  EditText etSubject, etQueryMessage;
  /**
   * Built during field initialisation, so it posts to the looper of the thread that constructs the
   * fragment; the listener does its dialog and view work through it rather than directly in the
   * callback.
   */
  private Handler handler = new Handler();
  String reciverID = "";

  private FixBugListener updateProfileListener = new FixBugListener() {
    @Override
    public void call(final String result) {

      Utils.print("newAlertSender: " + result);

      handler.post(new Runnable() {
        @Override
        public void run() {

          Utils.dissmissdialog();
          // The reply's success flag decides between closing the screen with a toast and leaving
          // it open with the server's message shown as an error.
          CommonResponse response = new Gson().fromJson(result, CommonResponse.class);
          if (response.isSuccess()) {

            Utils.showToast(DriverChatFragment.this.getContext(), response.getMessage());
            Utils.hideKeyboard(getView());
            getActivity().onBackPressed();
          } else {
            Utils.showError(getView(), response.getMessage());
          }

        }
      });

    }
  };

  public DriverChatFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivity().getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    WebIO.getInstance().addEvent("newAlertSender", updateProfileListener);
    // getArguments must be non-null here, so the fragment has to be created with a bundle holding
    // the receiver under KEY_ID.
    reciverID = getArguments().getString(KEY_ID);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_driver_chat, container, false);
    return view;

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    etSubject = view.findViewById(R.id.subject);
    etQueryMessage = view.findViewById(R.id.query_message);
    view.findViewById(R.id.bt_send).setOnClickListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bt_send:
        if (isValid()) {
          newMessage();
        }
        break;
    }
  }

  private boolean isValid() {
    // Only the message is required; an empty subject is still sent, as an empty title.
    if (etQueryMessage.getText().toString().length() == 0) {
      etQueryMessage.setError("Write some text to proceed!");
      return false;
    }

    return true;
  }

  public void newMessage() {
    Utils.hideKeyboard(getView());
    Utils.showDialogs2(getContext());

    JSONObject object = new JSONObject();

    try {

      object.put("receiver", reciverID);
      object.put("title", etSubject.getText().toString());
      object.put("message", etQueryMessage.getText().toString());

      // The result comes back asynchronously through the listener registered for this same event
      // name, and that listener is what dismisses the dialog shown above.
      WebIO.getInstance().emit("newAlertSender", object);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate so a destroyed fragment no longer receives replies.
    WebIO.getInstance().remove("newAlertSender", updateProfileListener);
  }
}
