/*
 * Dialog that lets a driver write a dispute message for one job and sends it over the shared WebIO
 * socket as a "newJobDispute" event. The event carries the job id, the driver's company id and the
 * text. The job id comes from the KEY_DATA argument, and the socket listeners are registered in
 * onCreate and removed in onDestroy. Submit shows a progress dialog and emits; the server's reply
 * on the same event closes the progress, shows its message in a toast and dismisses the dialog.
 */
package driver.cab.com.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSupportFragment extends DialogFragment
{
    public static final String KEY_DATA = "data";
    EditText message;
    Button submit;
    Progress progress;
    Dialog dialog;
    private String jobId;
    /**
     * Kept in fields so that onDestroy can remove the same listener instances it added.
     */
    private FixBugListener connectErrorListener;
    private FixBugListener errorListener;
    private FixBugListener jobDisputeListener = new FixBugListener() {
        @Override
        public void call(String s) {
            // Socket callbacks are moved onto the UI thread; requireActivity throws
            // IllegalStateException if the fragment is no longer attached when the reply arrives.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.print("newJobDispute: " + s);
                        SupportResponse supportResponse = new Gson().fromJson(s, SupportResponse.class);
                        progress.dismiss();
                        if (supportResponse.isSuccess()) {
                            // Success and failure both show the server message; concatenating with
                            // "" prints "null" when the message is absent.
                            Toast.makeText(getContext(), "" + supportResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "" + supportResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A payload that fails to parse shows a generic error on the fragment's
                        // view instead.
                        Utils.showError(getView(), getString(R.string.error_occured));
                    }

                    // The dialog closes after every reply, whatever its outcome.
                    dismiss();
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must carry the job id under KEY_DATA; without any arguments this throws
        // NullPointerException.
        jobId = getArguments().getString(KEY_DATA);
        WebIO.getInstance().addEvent("newJobDispute", jobDisputeListener);
        progress = new Progress();
        progress.make(getContext());
        progress.setMessage(getString(R.string.please_wait));

        // connect_error only prints to standard output and error is ignored; neither listener
        // dismisses the progress.
        WebIO.getInstance().addEvent("connect_error", connectErrorListener = new FixBugListener() {
            @Override
            public void call(String s) {
               System.out.println("connect erro:"+s);
            }
        });
        WebIO.getInstance().addEvent("error", errorListener = new FixBugListener() {
            @Override
            public void call(String s) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootview = inflater.inflate(R.layout.fragment_get_support, container, false);
        message = (EditText) rootview.findViewById(R.id.support_message);

        submit = (Button) rootview.findViewById(R.id.support_submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message1 = message.getText().toString();
                // Sending happens only when Utils.isOnline accepts the activity and the socket's
                // connected state; otherwise a toast asks the driver to check the connection and
                // no progress is shown.
                if (Utils.isOnline(requireActivity(), WebIO.getInstance().connected())) {
                    progress.show();
                    getSupport(message1);
                } else {
                    Toast.makeText(MyApplication.getApplication(), getString(R.string.check_your_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootview;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Tapping outside the dialog cancels it without sending.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    private void getSupport(String message) {
        try {


            JSONObject data = new JSONObject();
            data.put("jobId", jobId);
            // The company id is read from the stored user; a missing user or company would throw
            // here, and the JSONException catch does not cover that.
            data.put("companyId", UserData.getUser(getContext()).getDriverCompany().getId());
            data.put("jobDisputeDescription", message);

            // No reply is awaited here; the result comes back through jobDisputeListener.
            WebIO.getInstance().emit("newJobDispute", data);

        } catch (JSONException e) {
            e.printStackTrace();

            // If building the JSON fails, the dialog is dismissed without emitting.
            dismiss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("newJobDispute", jobDisputeListener);
        WebIO.getInstance().remove("connect_error", connectErrorListener);
        WebIO.getInstance().remove("error", errorListener);
    }
}
