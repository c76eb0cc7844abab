package driver.cab.com.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import driver.cab.com.DispatcherModule.models.CtcMarketObject;
import driver.cab.com.R;

/**
 * A CTC marketplace trip tapped on the map: member, times, addresses, level of service, miles and
 * rate, with close and claim buttons handed to the listener.
 */
public class CtcTripDialog extends DialogFragment implements View.OnClickListener {

    private Activity myActivity;
    private String title;
    private int listIndex;
    private CtcMarketObject ctcObject;

    public static CtcTripDialog newInstance(CtcTripDialogClickListener listener, Activity activity, String title, int listIndex, CtcMarketObject ctcObject) {
        CtcTripDialog fragment = new CtcTripDialog();
        myListener = listener;
        fragment.myActivity = activity;
        fragment.title = title;
        fragment.listIndex = listIndex;
        fragment.ctcObject = ctcObject;
        return fragment;
    }

    public CtcTripDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore): the trip newInstance gave is gone
        // and the static listener is the old screen's or none, so the card closes.
        if (ctcObject == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ctc_trip, container, false);
        if (title != null) {
            ((TextView) view.findViewById(R.id.title)).setText(title);
        }
        ((TextView) view.findViewById(R.id.member_name)).setText(ctcObject.getMemberName());
        ((TextView) view.findViewById(R.id.pickup_time)).setText(ctcObject.getDateOfService() + " " + ctcObject.getPickupTime());
        ((TextView) view.findViewById(R.id.pickup_address)).setText(ctcObject.getPickupAddress());
        ((TextView) view.findViewById(R.id.dropoff_address)).setText(ctcObject.getDropoffAddress());
        ((TextView) view.findViewById(R.id.level_of_service)).setText(ctcObject.getLevelOfService());
        ((TextView) view.findViewById(R.id.miles_rate)).setText(ctcObject.getMiles() + " mi · $" + ctcObject.getRate());
        view.findViewById(R.id.close_btn).setOnClickListener(this);
        view.findViewById(R.id.claim_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.claim_btn:
                myListener.onCtcClaimButtonClick(this, myActivity, v, listIndex, ctcObject);
                break;
            case R.id.close_btn:
                myListener.onCtcCloseButtonClick(this, myActivity, v);
                break;
        }
    }

    static CtcTripDialogClickListener myListener;

    public interface CtcTripDialogClickListener {
        void onCtcCloseButtonClick(DialogFragment dialog, Activity activity, View view);

        void onCtcClaimButtonClick(DialogFragment dialog, Activity activity, View view, int listIndex, CtcMarketObject ctcObject);
    }
}
