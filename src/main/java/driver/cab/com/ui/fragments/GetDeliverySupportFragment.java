/*
 * Sends a dispute message about one delivery and waits for the server's answer. A socket listener
 * registered in onCreate and removed in onDestroy receives that answer. Submit builds the payload
 * and shows a progress dialog before emitting; the listener hides the progress, toasts the reply's
 * message, and dismisses. The progress is dismissed only by the reply, so it stays up until the
 * server answers.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import driver.cab.com.R;
import driver.cab.com.communication.models.Delivery;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.UserData;

import org.json.JSONObject;

/**
 * Sends a support message about the delivery given under "data" over newDeliveryDispute and closes
 * once a reply arrives, as GetSupportFragment does for a job.
 */
public class GetDeliverySupportFragment extends DialogFragment {

    private Delivery delivery;
    private EditText message;
    private Progress progress;
    /**
     * Called by the socket layer, so it moves to the UI thread before touching the progress,
     * toasts or dismissal. requireActivity() throws if the fragment is already detached when the
     * reply comes.
     */
    private FixBugListener deliveryDisputeListener = new FixBugListener() {
        @Override
        public void call(String s) {
            requireActivity().runOnUiThread(() -> {
                progress.dismiss();
                try {
                    // optString returns "" for a missing key, so a reply without "message" shows
                    // an empty toast.
                    Toast.makeText(getContext(), "" + new JSONObject(s).optString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                }
                dismiss();
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delivery = getArguments().getParcelable("data");
        // Registered here and removed in onDestroy, so the listener lives as long as the fragment,
        // not just its view.
        WebIO.getInstance().addEvent("newDeliveryDispute", deliveryDisputeListener);
        progress = new Progress();
        // Built here so submit only has to show it.
        progress.make(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_support, container, false);
        message = view.findViewById(R.id.support_message);
        view.findViewById(R.id.support_submit).setOnClickListener(v -> {
            try {
                JSONObject data = new JSONObject();
                data.put("deliveryId", delivery.get_id());
                // The company id comes from the stored user; a null user or company throws here,
                // is caught below, and closes the dialog without sending.
                data.put("companyId", UserData.getUser(getContext()).getDriverCompany().getId());
                data.put("deliveryDisputeDescription", message.getText().toString());
                // Shown before the emit so that a fast reply cannot dismiss it before it appears.
                progress.show();
                WebIO.getInstance().emit("newDeliveryDispute", data);
            } catch (Exception e) {
                // On failure nothing is sent and the progress is never shown; the dialog just
                // closes.
                e.printStackTrace();
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the exact listener instance that was added, so a reply after destruction no
        // longer reaches this fragment.
        WebIO.getInstance().remove("newDeliveryDispute", deliveryDisputeListener);
    }
}
