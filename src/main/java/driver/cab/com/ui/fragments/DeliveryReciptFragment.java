/*
 * Shows the fare receipt for one delivery and submits its finish status along with the proof
 * image. onCreate reads the delivery id, photo and signature from the arguments and registers two
 * socket listeners, and onDestroy removes them. onViewCreated binds the views and emits the fare
 * request. Its reply, moved to the main thread through mHandler, fills the views. Tapping finish
 * emits the status with the chosen image, and a successful reply posts two bus events and closes
 * the activity. The progress dialog is shown before each emit and dismissed in the matching reply
 * handler, or at once if building the JSON fails.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.DeliveryFareResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshDeliveryByApp;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.DeliverySignatureActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryReciptFragment extends Fragment implements View.OnClickListener {
    /**
     * Set only by a successful fare reply, so setData must never run before that reply has
     * arrived.
     */
    private DeliveryFareResponse.Fare fare;
    private TextView rate, distance, totalDistance, baseFare, totalFare, date;
    private Progress mProgressDialog;
    /**
     * Built on the thread that creates the fragment, the main thread, so posting to it lets socket
     * callbacks touch views safely.
     */
    private Handler mHandler = new Handler();
    /**
     * Taken from the "data1" argument; it stays null when the fragment has no arguments.
     */
    private String deliveryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (null != args) {
            // These keys match the bundle built in DeliverySignatureFragment.replaceFragment.
            // "pageUrl" holds the base64 photo and "pageTitle" the base64 signature; either may be
            // absent.
            deliveryId = args.getString("data1");
            image = args.getString("pageUrl");
            signatureImage = args.getString("pageTitle");
        }
        // Registering here rather than in onViewCreated ties both listeners to the fragment's
        // whole lifetime, and each one is paired with a removal in onDestroy.
        WebIO.getInstance().addEvent("deliveryFareReceipt", listener);
        WebIO.getInstance().addEvent("deliveryInformation", infoListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delivery_recipt, container, false);
    }

    private String image;
    private String signatureImage;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DeliverySignatureActivity) getActivity()).setActionBarTitle("Delivery Receipt");
        rate = view.findViewById(R.id.distance_amount);
        distance = view.findViewById(R.id.distance);
        totalDistance = view.findViewById(R.id.total_distance);
        baseFare = view.findViewById(R.id.base_fare);
        totalFare = view.findViewById(R.id.total);
        date = view.findViewById(R.id.date);
        view.findViewById(R.id.bFinish).setOnClickListener(this);
        view.findViewById(R.id.getsupport).setOnClickListener(this);

        // The dialog must exist before emitFare, which shows it straight away.
        mProgressDialog = new Progress();
        mProgressDialog.make(getContext());
        mProgressDialog.setMessage(getString(R.string.please_wait));
        emitFare();
    }

    /**
     * Fills the receipt from fare. Each number is rounded to two digits, and only the total gets a
     * "$" prefix. The date is the device's current time, not a value from the reply, and if
     * formatting fails the date text is simply left unchanged.
     */
    private void setData() {
        rate.setText(Utils.roundTwoDigits(fare.getPerExtraMileCharge()));
        distance.setText(Utils.roundTwoDigits(fare.getExtraMile()));
        totalDistance.setText(Utils.roundTwoDigits(fare.getExtraMileCost()));
        baseFare.setText(Utils.roundTwoDigits(fare.getBaseFare()));
        totalFare.setText("$" + Utils.roundTwoDigits(fare.getTotalFare()));
        try {
            date.setText(DateUtils.standardTimeFormate(DateTime.now().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void emitFare() {
        // Shown before emitting; the dialog is dismissed in the listener when the reply arrives.
        mProgressDialog.show();
        JSONObject obj = new JSONObject();
        try {
            obj.put("deliveryId", deliveryId);
            WebIO.getInstance().emit("deliveryFareReceipt", obj);
        } catch (JSONException e) {
            e.printStackTrace();
            mProgressDialog.dismiss();
        }
    }

    /**
     * The signature wins over the photo. When both exist, the signature is sent with imageType
     * true; when only the photo exists, the photo is sent with imageType false. The image
     * parameter shadows the field of the same name.
     */
    private void changeStatus(String image) {
        mProgressDialog.show();
        JSONObject obj = new JSONObject();
        try {
            obj.put("deliveryId", deliveryId);
            obj.put("statusCode", "finish");
            obj.put("image", signatureImage != null ? signatureImage : image);
            obj.put("imageType", signatureImage != null);
            WebIO.getInstance().emit("deliveryInformation", obj);
        } catch (JSONException e) {
            e.printStackTrace();
            mProgressDialog.dismiss();
        }
    }

    private FixBugListener listener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("deliveryFareReceipt:" + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                    // A result that is not valid JSON makes Gson throw here, and that happens on
                    // the main thread.
                    DeliveryFareResponse data = new Gson().fromJson(result, DeliveryFareResponse.class);
                    if (data.isSuccess()) {
                        fare = data.getFare();
                        setData();
                    } else {
                        Utils.showError(getView(), data.getMessage());
                    }
                }
            });
        }
    };

    private FixBugListener infoListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("deliveryInformation:" + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                    CommonResponse data = new Gson().fromJson(result, CommonResponse.class);
                    if (data.isSuccess()) {
                        // finish() does not stop this method, so both events are posted: one
                        // before the activity closes and RefreshDeliveryByApp with the delivery id
                        // after it.
                        EventBus.getDefault().post(new EventBusDelivery("Hey event subscriber!"));
                        // The reply can arrive after the fragment is detached, and then
                        // getActivity() returns null.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        EventBus.getDefault().post(new RefreshDeliveryByApp(deliveryId));
                    } else {
                        Utils.showError(getView(), data.getMessage());
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without these removals, WebIO would keep calling listeners of a destroyed fragment.
        WebIO.getInstance().remove("deliveryFareReceipt", listener);
        WebIO.getInstance().remove("deliveryInformation", infoListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bFinish:
                // Passes the photo, but changeStatus still prefers the signature whenever one was
                // captured.
                changeStatus(image);
                break;
            case R.id.getsupport:
                ActivityUtils.getSupport(getActivity(), deliveryId, getString(R.string.messanger), true);
                break;
        }
    }
}
