package driver.cab.com.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import driver.cab.com.R;
import driver.cab.com.communication.response.NearDeliveryResponse;

/**
 * A delivery waiting near the driver, tapped on the map. Accept hands its id to the target
 * fragment under "data1".
 */
public class HangingDeliveryDialog extends DialogFragment {

    private NearDeliveryResponse.Delivery delivery;

    public static HangingDeliveryDialog newInstance(NearDeliveryResponse.Delivery delivery) {
        HangingDeliveryDialog fragment = new HangingDeliveryDialog();
        fragment.delivery = delivery;
        return fragment;
    }

    public HangingDeliveryDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore): the delivery newInstance gave is
        // gone, so the dialog closes.
        if (delivery == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hanging_list_item, container, false);
        ((TextView) view.findViewById(R.id.end_date)).setText(delivery.getEndDate());
        view.findViewById(R.id.accept_btn).setOnClickListener(v -> {
            if (getTargetFragment() != null) {
                Intent data = new Intent();
                data.putExtra("data1", delivery.get_id());
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
            }
            dismiss();
        });
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
        return view;
    }
}
