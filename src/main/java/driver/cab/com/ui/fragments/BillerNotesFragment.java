/*
 * Sends a biller note for one assigned job over the "updateAssignedJob" socket event. The note is
 * either a preset phrase or text typed by the user. onCreate registers updateListener and reads
 * the job id and any existing note from the fragment arguments, and onViewCreated puts that note
 * into the text field. Each send shows a progress dialog that only the listener's reply dismisses:
 * on success the host activity finishes with RESULT_OK, otherwise the server message is shown.
 * onDestroy unregisters the listener.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

public class BillerNotesFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = BillerNotesFragment.class.getCanonicalName();
    public static String KEY_ASSIGNED_ID = "assigned_id";
    public static String KEY_NOTES = "biller_notes";
    public static int REQUEST_CODE = 786;
    EditText etQueryMessage;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; updateListener uses it to run its UI work there.
     */
    private Handler handler = new Handler();
    /**
     * Both start empty and are replaced in onCreate; after that either may be null if the argument
     * key was not set.
     */
    String assignedId = "";
    String notes = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Registered here and removed in onDestroy, so replies arriving while the fragment exists
        // reach this instance even when its view is gone.
        WebIO.getInstance().addEvent("updateAssignedJob", updateListener);
        // Requires arguments to have been set on the fragment; getArguments() is dereferenced
        // without a check.
        assignedId = getArguments().getString(KEY_ASSIGNED_ID);
        notes = getArguments().getString(KEY_NOTES);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_biller_notes, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etQueryMessage = view.findViewById(R.id.query_message);
        view.findViewById(R.id.do_not_bill).setOnClickListener(this);
        view.findViewById(R.id.hold_for_later).setOnClickListener(this);
        view.findViewById(R.id.bt_send).setOnClickListener(this);
        view.findViewById(R.id.clear_btn).setOnClickListener(this);
        // A null or empty note leaves the field blank.
        if (notes != null && notes.length() > 0)
            etQueryMessage.append(notes);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.do_not_bill:
                newMessage(getString(R.string.do_nt_bill));
                break;

            case R.id.hold_for_later:
                newMessage(getString(R.string.hld_4_ltr));
                break;

            // Only the typed-text button is validated; the two preset buttons send their fixed
            // string at once.
            case R.id.bt_send:
                if (isValid()) {
                    newMessage(etQueryMessage.getText().toString());
                }
                break;

            case R.id.clear_btn:
                etQueryMessage.setText("");
                break;

        }
    }

    private boolean isValid() {
        // Only an empty string is rejected; text of only spaces passes.
        if (etQueryMessage.getText().toString().length() == 0) {
            etQueryMessage.setError("Write some text to proceed!");
            return false;
        }
        return true;

    }

    public void newMessage(String message) {
        // The dialog shown here stays up until updateListener dismisses it.
        Utils.hideKeyboard(getView());
        Utils.showDialogs2(getContext());

        JSONObject object = new JSONObject();
        try {
            object.put("assignId", assignedId);
            // The sender's display name is prefixed, so display name "Driver" and message "Hold"
            // give billerNote "Driver: Hold".
            object.put("billerNote", UserData.getUser(getContext()).getDisplayName() + ": " + message);
            WebIO.getInstance().emit("updateAssignedJob", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FixBugListener updateListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedJob: " + result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.dissmissdialog();
                    // The raw result string is parsed as a CommonResponse, and its success flag
                    // picks between closing the activity and showing the error.
                    CommonResponse commonResponse = new Gson().fromJson(result, CommonResponse.class);
                    if (commonResponse.isSuccess()) {
                        Utils.hideKeyboard(getView());
                        requireActivity().setResult(RESULT_OK);
                        requireActivity().finish();
                    } else {
                        Utils.showError(getView(), commonResponse.getMessage());
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("updateAssignedJob", updateListener);
    }
}
