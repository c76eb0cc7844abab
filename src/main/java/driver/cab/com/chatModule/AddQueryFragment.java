/*
 * Collects a subject and a message for a new query and sends them through the WebIO singleton as a
 * "newQuery" emit. A listener is handed to WebIO under the same event name in onCreate and taken
 * back in onDestroy, so it lives as long as the fragment instance and not just its view. Pressing
 * send hides the keyboard, shows a progress dialog and emits. The reply JSON is parsed on the
 * handler's thread, the dialog is dismissed, and on success the fragment pops itself off the back
 * stack.
 */
package driver.cab.com.chatModule;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.response.NewQueryResponse;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.ChatActivity;
import driver.cab.com.utils.Utils;

import org.json.JSONObject;

public class AddQueryFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = AddQueryFragment.class.getName();
    EditText etSubject, etQueryMessage;

    public AddQueryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused field stays above the soft keyboard, instead
        // of resizing the layout.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WebIO.getInstance().addEvent("newQuery", newQueryListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_new_chat_query, container, false);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etSubject = (EditText) view.findViewById(R.id.subject);
        etQueryMessage = (EditText) view.findViewById(R.id.query_message);
        // The fragment is its own click listener, and onClick reacts only to this button's id.
        view.findViewById(R.id.bt_send).setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((ChatActivity) requireActivity()).setToolbarTitle(getString(R.string.create_new_query));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                newChatQuery();
                break;
        }
    }

    public void newChatQuery() {

        Utils.hideKeyboard(getView());
        Utils.showDialogs2(getContext());
        JSONObject jsonObject = new JSONObject();
        try {
            // Both fields are sent as plain text exactly as typed.
            jsonObject.put("subject", etSubject.getText().toString());
            jsonObject.put("query", etQueryMessage.getText().toString());
            WebIO.getInstance().emit("newQuery", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * fragment, and each reply is posted to it before any view or dialog is touched.
     */
    private Handler handler = new Handler();
    private FixBugListener newQueryListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("newQuery: " + json);

            handler.post(new Runnable() {
                @Override
                public void run() {

                    Utils.dissmissdialog();
                    Gson gson = new Gson();
                    NewQueryResponse response = gson.fromJson(json, NewQueryResponse.class);
                    // The response message is shown on both outcomes; only on success is the
                    // keyboard hidden and the screen popped, which returns to the previous back
                    // stack entry.
                    if (response.isSuccess()) {
                        Utils.showError(getView(), response.getMessage());
                        Utils.hideKeyboard(getView());
                        getFragmentManager().popBackStack();
                    } else {
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        WebIO.getInstance().remove("newQuery", newQueryListener);

    }
}
