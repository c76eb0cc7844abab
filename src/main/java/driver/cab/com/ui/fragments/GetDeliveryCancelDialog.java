/*
 * Confirms canceling one delivery. Ok emits the delivery's id with the "cancel" status over the
 * socket and closes at once; it does not wait for a reply.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import driver.cab.com.R;
import driver.cab.com.communication.models.Delivery;
import driver.cab.com.sockets.WebIO;

import org.json.JSONObject;

/**
 * Asks before canceling the delivery given under "data". Ok sends the "cancel" status over
 * deliveryInformation; the delivery screen's listener shows the reply.
 */
public class GetDeliveryCancelDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confrimation, container, false);
        // Requires arguments holding a Delivery under "data"; without arguments, getArguments()
        // returns null and this line throws while the view is created.
        final Delivery delivery = getArguments().getParcelable("data");
        ((TextView) view.findViewById(R.id.message)).setText(R.string.cancel_delivery_question);
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            try {
                JSONObject data = new JSONObject();
                data.put("deliveryId", delivery.get_id());
                data.put("statusCode", "cancel");
                // Sent without waiting for a reply; the dialog closes right after.
                WebIO.getInstance().emit("deliveryInformation", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
        });
        return view;
    }
}
