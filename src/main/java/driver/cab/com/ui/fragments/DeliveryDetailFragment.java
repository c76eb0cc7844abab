/*
 * Shows one delivery to the driver and lets them move it through its statuses. Creation reads
 * either a Delivery parcelable or a plain id from the arguments, then registers two socket
 * listeners and an EventBus subscription. When the view is built, it emits "getDeliveryById". The
 * reply is parsed on the handler's thread, which fills the fare panel, the text fields and the
 * status-dependent layout. The current label on the action button or the cancel button decides
 * which status code is sent or which dialog opens. The navigation button opens a chooser whose
 * callbacks launch a maps app with the target coordinates.
 */
package driver.cab.com.ui.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;
import driver.cab.com.communication.models.Delivery;
import driver.cab.com.communication.response.DeliveryInformResponse;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshDelivery;
import driver.cab.com.event.RefreshDeliveryByApp;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DeliveryDetailFragment extends Fragment implements View.OnClickListener, NavigationSelectionDialog.NavigationSelectionDialogClickListener {

    /**
     * Used as the log tag when a navigation app cannot be started.
     */
    public static final String TAG = DeliveryDetailFragment.class.getName();
    /**
     * Argument key for a Delivery parcelable; when it is absent, the id is read from the "data1"
     * string argument instead.
     */
    public static final String DETAIL_ID = "deliveryDetailId";
    private TextView dateFrom;
    private TextView timeFrom;
    private TextView dateTo;
    private TextView timeTo;
    private TextView jobStatus;
    private TextView itemDetail;
    private TextView cancel;
    private Progress progress;
    /**
     * Sent as "deliveryId" in every request and matched against the ids in EventBus events; it can
     * become null if the arguments lack both the parcelable and "data1", which is why the event
     * handlers check for null.
     */
    private String deliveryId = "";
    private LinearLayout driverDetailLayout;
    private LinearLayout farestimateLayout;
    private TextView pessangerName;
    ImageView pessangerImage;
    CircleImageView call;
    private TextView deliveryTitle;
    private TextView reciverName;
    private TextView reciverPhone;
    /**
     * Starts as the parcelable from the arguments and is replaced on each successful reply; the
     * click handlers dereference it directly.
     */
    private Delivery delivery;
    private TextView totalDistance;
    private TextView totalFare;
    private TextView baseFare;
    private TextView radiousPrice;
    private TextView distance;
    private TextView distanceAmount;
    private TextView sourceAddress;
    private TextView destinationAddress;
    private TextView actionButton;
    private TextView navigation;
    private TextView driverCompany;
    private TextView driverRegistration;

    /**
     * Only this field and statusLayout are bound by ButterKnife in onCreateView; the other views
     * are looked up by hand in onViewCreated.
     */
    @BindView(R.id.date)
    FontTextView date;

    @BindView(R.id.status_layout)
    LinearLayout statusLayout;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * update posts through it so socket replies touch views on that thread.
     */
    private Handler mHandler = new Handler();


    /**
     * Receives the reply to the "getDeliveryById" request and hands the raw JSON to update.
     */
    private FixBugListener onDetailDelivery = new FixBugListener() {
        @Override
        public void call(String data) {
            update(data);
        }
    };

    /**
     * Parses either reply type as a DeliveryInformResponse. On success, it replaces delivery,
     * fills the fare labels and redraws everything through setData. On failure, it shows the
     * server message as an error on the view.
     */
    private void update(final String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    progress.dismiss();
                }
                // A reply can arrive after the view is destroyed; without this check, setData and
                // showError would act on views that no longer exist.
                if (getView() == null) {
                    return;
                }
                DeliveryInformResponse response = new Gson().fromJson(data, DeliveryInformResponse.class);
                if (response.isSuccess()) {
                    delivery = response.getDelivery();
                    // getFareData returns early when the fare is null, so the fare labels keep
                    // whatever text they had.
                    getFareData(response.getDelivery().getFare());
                    setData();
                } else {
                    Utils.showError(getView(), response.getMessage());
                }
            }
        });
    }

    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Receives the reply to a status change sent by informDelivery; its payload is parsed the same
     * way as a detail reply, so the screen redraws with the new status.
     */
    private FixBugListener deliveryInformation = new FixBugListener() {
        @Override
        public void call(String data) {
            if (progress != null) {
                progress.dismiss();
            }
            Utils.print("deliveryInformation:" + data);
            update(data);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            delivery = bundle.getParcelable(DETAIL_ID);
            // Uses the parcelable's id when one was passed; otherwise it falls back to the "data1"
            // string.
            deliveryId = delivery == null ? bundle.getString("data1") : delivery.get_id();
        }
        WebIO.getInstance().addEvent("getDeliveryById", onDetailDelivery);
        WebIO.getInstance().addEvent("deliveryInformation", deliveryInformation);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The progress dialog must exist before detailDelivery runs, because that call shows it
     * immediately.
     */
    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        progress = new Progress();
        progress.make(getContext());
        progress.setMessage(getString(R.string.please_wait));
        dateFrom = v.findViewById(R.id.date_from);
        timeFrom = v.findViewById(R.id.time_from);
        dateTo = v.findViewById(R.id.date_to);
        timeTo = v.findViewById(R.id.time_to);
        jobStatus = v.findViewById(R.id.job_status);
        deliveryTitle = v.findViewById(R.id.delivery_title);
        reciverName = v.findViewById(R.id.recever_name);
        reciverPhone = v.findViewById(R.id.recever_phonumer);
        itemDetail = v.findViewById(R.id.itemdetail);
        cancel = v.findViewById(R.id.cancel);
        driverDetailLayout = v.findViewById(R.id.driver_detail_layout);
        farestimateLayout = v.findViewById(R.id.farestimate_layout);
        pessangerName = v.findViewById(R.id.name);
        pessangerImage = v.findViewById(R.id.image);
        call = v.findViewById(R.id.call);
        call.setOnClickListener(this);
        cancel.setOnClickListener(this);
        totalDistance = v.findViewById(R.id.totaldistance);
        totalFare = v.findViewById(R.id.estimatedfare);
        baseFare = v.findViewById(R.id.basefare);
        radiousPrice = v.findViewById(R.id.time);
        distance = v.findViewById(R.id.distance);
        distanceAmount = v.findViewById(R.id.distanceamount);
        sourceAddress = v.findViewById(R.id.pickup);
        destinationAddress = v.findViewById(R.id.des_address);
        actionButton = v.findViewById(R.id.pickup_button);
        actionButton.setOnClickListener(this);
        navigation = v.findViewById(R.id.navigation);
        navigation.setOnClickListener(this);

        // Runs on every view creation, so returning to this fragment always fetches fresh data
        // from the server.
        detailDelivery();
    }

    /**
     * Does nothing until a delivery is loaded. Date parsing is wrapped separately so that a bad
     * date leaves the rest of the fields to be filled. Image URLs are built as SERVER_IP plus "/"
     * plus the relative path from the delivery.
     */
    private void setData() {
        if (delivery == null) {
            return;
        }
        try {
            String time = DateUtils.parseIso(delivery.getStartDate()).toString(DateUtils.TIME_FORMAT);
            String date = DateUtils.parseIso(delivery.getStartDate()).toString("MM/dd/yyyy");
            String timeto = DateUtils.parseIso(delivery.getEndDate()).toString(DateUtils.TIME_FORMAT);
            String dateto = DateUtils.parseIso(delivery.getEndDate()).toString("MM/dd/yyyy");
            dateFrom.setText(date);
            timeFrom.setText(time);
            timeTo.setText(timeto);
            dateTo.setText(dateto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "";
        if (delivery.getClient() != null) {
            pessangerName.setText(delivery.getClient().getDisplayName());
            url = APIUtils.SERVER_IP + "/" + delivery.getClient().getProfileImageURL();
            Picasso picasso = Picasso.get();
            picasso.load(url).error(R.drawable.image_place_holder_demo).into(pessangerImage);
            // For finished deliveries, the call button is reused to show the first signature image
            // with a border. onClick then opens that image instead of dialing.
            if (delivery.getStatus().equalsIgnoreCase("finished")) {
                String sign = APIUtils.SERVER_IP + "/" + delivery.getImage().get(0).toString();
                call.setBorderColor(getResources().getColor(R.color.colorPrimary));
                call.setBorderWidth(2);
                Picasso picasso1 = Picasso.get();
                picasso1.load(sign).placeholder(R.drawable.signature_only).into(call);
            }
        }
        // Runs before the text fields are filled, and relies on the view fields found in
        // onViewCreated.
        refreshStatus(delivery);
        deliveryTitle.setText(Utils.everyFirstLetterOfWordCap(delivery.getTitle()));
        reciverName.setText(delivery.getReceiverName());
        reciverPhone.setText(delivery.getReceiverPhone());
        itemDetail.setText(delivery.getDescription());

        sourceAddress.setText(delivery.getOriginAddress());
        destinationAddress.setText(delivery.getDestinationAddress());
    }

    /**
     * Sets the status label and its formatted date together. An exception from either is caught
     * and printed, so a bad date or status leaves the remaining text unset instead of crashing.
     */
    private void setStatus(String startedDate, String status) {
        try {
            jobStatus.setText(Utils.capitalizedWord(status));
            date.setText(DateUtils.standardTimeFormate(startedDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The first chain picks the visible sections, button text and which timestamp to show for each
     * status. For example, "Arrived" shows the driver layout, labels the button "Pick Up", and
     * shows "On Scene" with the arrived time. The second chain then sets the final background
     * colour.
     */
    private void refreshStatus(Delivery delivery) {
        // Reset to visible on every refresh, because the finished and cancelled branches hide it.
        actionButton.setVisibility(View.VISIBLE);
        if (delivery.getStatus().equalsIgnoreCase("accepted") || delivery.getStatus().equalsIgnoreCase("Arrived") || delivery.getStatus().equalsIgnoreCase("On Scene")) {
            statusLayout.setBackgroundResource(R.color.acapted_detail_bar);
            driverDetailLayout.setVisibility(View.VISIBLE);
            setButtonText(delivery.getStatus());
            if (delivery.getStatus().equalsIgnoreCase("accepted")) {
                setStatus(delivery.getAccepted().getTime(), delivery.getStatus());
            } else if (delivery.getStatus().equalsIgnoreCase("Arrived") || delivery.getStatus().equalsIgnoreCase("On Scene")) {
                setStatus(delivery.getArrived().getTime(), "On Scene");
            }

        } else if (delivery.getStatus().equalsIgnoreCase("started")) {
            statusLayout.setBackgroundResource(R.color.collection_detail_bar);
            driverDetailLayout.setVisibility(View.VISIBLE);
            // Sets the same "Drop off" label that setButtonText would produce for "started".
            actionButton.setText("Drop off");
            setStatus(delivery.getStarted().getTime(), "collected");

        } else if (delivery.getStatus().equalsIgnoreCase("finished") || delivery.getStatus().equalsIgnoreCase("completed")) {
            statusLayout.setBackgroundResource(R.color.Deliverd_detail_bar);
            farestimateLayout.setVisibility(View.VISIBLE);
            driverDetailLayout.setVisibility(View.VISIBLE);
            // Applied to both finished and completed, then overridden for completed below, so a
            // completed delivery's cancel button leads to the signature screen.
            setCancelText(getString(R.string.contect_support), R.drawable.button_pressed);
            actionButton.setVisibility(View.GONE);
            navigation.setVisibility(View.GONE);
            if (delivery.getStatus().equalsIgnoreCase("finished")) {
                setStatus(delivery.getFinished().getTime(), "delivered");
            } else if (delivery.getStatus().equalsIgnoreCase("completed")) {
                setStatus(delivery.getCompleted().getTime(), "delivered");
                // takeActionsOnCancel compares this exact resource string to choose the signature
                // screen.
                setCancelText(getResources().getString(R.string.take_picture), R.drawable.button_pressed);
                farestimateLayout.setVisibility(View.GONE);
            }
        } else if (delivery.getStatus().equalsIgnoreCase("cancelled")) {
            statusLayout.setBackgroundResource(R.color.delivery_cancel_color);
            farestimateLayout.setVisibility(View.VISIBLE);
            driverDetailLayout.setVisibility(View.VISIBLE);
            setCancelText(getResources().getString(R.string.contect_support), R.drawable.button_pressed);
            actionButton.setVisibility(View.GONE);
            navigation.setVisibility(View.GONE);
            setStatus(delivery.getCancelled().getTime(), delivery.getStatus());
        }

        // This chain runs after the first one, so for every status both chains handle, this colour
        // is the one that remains; "Pending" and "Collected" get a colour only here.
        if (delivery.getStatus().equalsIgnoreCase("Pending")) {
            statusLayout.setBackgroundResource(R.color.color_pending_light);
        } else if (delivery.getStatus().equalsIgnoreCase("Accepted")) {
            statusLayout.setBackgroundResource(R.color.color_accepted_light);
        } else if (delivery.getStatus().equalsIgnoreCase("On Scene") || delivery.getStatus().equalsIgnoreCase("Arrived")) {
            statusLayout.setBackgroundResource(R.color.color_accepted_light);
        } else if (delivery.getStatus().equalsIgnoreCase("Started") || delivery.getStatus().equalsIgnoreCase("Collected")) {
            statusLayout.setBackgroundResource(R.color.color_collected_light);
        } else if (delivery.getStatus().equalsIgnoreCase("completed")) {
            statusLayout.setBackgroundResource(R.color.color_delivered_light);
        } else if (delivery.getStatus().equalsIgnoreCase("finished")) {
            statusLayout.setBackgroundResource(R.color.color_delivered_light);
        } else if (delivery.getStatus().equalsIgnoreCase("cancelled")) {
            statusLayout.setBackgroundResource(R.color.color_canceled_light);
        }
    }

    /**
     * A bgRes of 0 leaves the current background untouched and changes only the text.
     */
    private void setCancelText(String string, int bgRes) {
        if (bgRes != 0) {
            cancel.setBackgroundResource(bgRes);
        }
        cancel.setText(string);

    }

    /**
     * Maps a status to the label of the next step: accepted gives "On Scene", Arrived or On Scene
     * gives "Pick Up", Started gives "Drop off". Any other status falls back to "On Scene".
     * takeActions reads this label back to choose the status code.
     */
    private void setButtonText(String status) {
        //{ 'Pick Up' click on Arrived, && 'on Scene' click on 'Accepted' &&  'Drop Off' click on 'Started' }
        String text = "On Scene";
        if (status.equalsIgnoreCase("accepted")) {
            text = "On Scene";
        } else if (status.equalsIgnoreCase("Arrived") || status.equalsIgnoreCase("On Scene")) {
            text = "Pick Up";

        } else if (status.equalsIgnoreCase("Started")) {
            text = "Drop off";
        }
        actionButton.setText(text);
    }

    /**
     * Returns true for both a null collection and an empty one.
     */
    public static <T> boolean IsNullOrEmpty(Collection<T> myCollection) {
        return myCollection == null || myCollection.isEmpty();
    }

    /**
     * Removes the same listener instances registered in onCreate, so the socket stops calling into
     * this fragment.
     */
    @Override
    public void onDestroy() {
        WebIO.getInstance().remove("getDeliveryById", onDetailDelivery);
        WebIO.getInstance().remove("deliveryInformation", deliveryInformation);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shows progress and asks the server for the delivery. Progress is dismissed when the reply
     * arrives, or here if building or emitting the request throws.
     */
    public void detailDelivery() {
        progress.show();
        JSONObject data = new JSONObject();
        try {
            data.put("deliveryId", deliveryId);
            WebIO.getInstance().emit("getDeliveryById", data);
        } catch (Exception e) {
            e.printStackTrace();
            progress.dismiss();
        }
    }

    /**
     * Ignored until a delivery is loaded; the server's answer arrives through the
     * "deliveryInformation" listener, which redraws the screen.
     */
    public void informDelivery(String status) {
        if (delivery == null) return;
        progress.show();
        JSONObject data = new JSONObject();
        try {
            data.put("deliveryId", deliveryId);
            data.put("statusCode", status);
            WebIO.getInstance().emit("deliveryInformation", data);
        } catch (Exception e) {
            e.printStackTrace();
            progress.dismiss();
        }

    }

    /**
     * True once the driver has reached the pickup or started the trip; before that, navigation
     * targets the origin.
     */
    private boolean hasDestinationAddress() {
        return delivery.getStatus().equalsIgnoreCase("arrived") || delivery.getStatus().equalsIgnoreCase("On Scene") || delivery.getStatus().equalsIgnoreCase("started");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation:
                double lat, lng;
                if (hasDestinationAddress()) {
                    // Coordinate lists are read with longitude at index 0 and latitude at index 1.
                    lat = delivery.getDestinationCoords().get(1);
                    lng = delivery.getDestinationCoords().get(0);
                } else {// default pickup address
                    lat = delivery.getOriginCoords().get(1);
                    lng = delivery.getOriginCoords().get(0);
                }
                showNavigationSelectionDialog(lat, lng);
                break;
            case R.id.pickup_button:
                takeActions();
                break;
            case R.id.call:
                // A finished delivery opens its first signature image through the activity's
                // framework fragment manager; any other status goes through the CALL_PHONE
                // permission check before dialing.
                if (delivery.getStatus().equalsIgnoreCase("finished")) {
                    ShowImageFragment.newInstance(APIUtils.SERVER_IP + "/" + delivery.getImage().get(0).toString()).show(getActivity().getFragmentManager(), "dialog");
                } else {
                    requestPermission();
                }
                break;
            case R.id.cancel:
                takeActionsOnCancel();
                break;
        }

    }

    /**
     * Passes this fragment as the listener, so the dialog's buttons call back into the onXClick
     * methods below.
     */
    private void showNavigationSelectionDialog(double lat, double lng) {
        NavigationSelectionDialog navigationSelectionDialog = NavigationSelectionDialog.newInstance(this, lat, lng);
        navigationSelectionDialog.show(getActivity().getSupportFragmentManager(), "navi_dialog");
    }

    /**
     * Listener of NavigationSelectionDialog
     */
    @Override
    public void onCancelButtonClick(DialogFragment dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onGMapClick(DialogFragment dialog, View v, double lat, double lng) {
        dialog.dismiss();
        // Google Maps navigation URI in driving mode. setPackage limits the intent to that app; if
        // it is missing, the exception is only logged.
        String url = "google.navigation:q=" + lat + "," + lng + "&mode=d";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.google.android.apps.maps");
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Navigation app not found", e);
        }
    }

    @Override
    public void onSygicClick(DialogFragment dialog, View v, double lat, double lng) {
        dialog.dismiss();
        // This scheme takes longitude before latitude, separated by "|", with no package set, so
        // any app registered for the scheme can handle it.
        String url = "com.sygic.aura://coordinate|" + lng + "|" + lat + "|show";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Navigation app not found", e);
        }
    }

    @Override
    public void onWazeClick(DialogFragment dialog, View v, double lat, double lng) {
        dialog.dismiss();
        // Waze takes latitude then longitude, and navigate=yes starts routing directly.
        String url = "waze://?ll=" + lat + "," + lng + "&navigate=yes";
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Navigation app not found", e);
        }
    }

    /**
     * The button's label, compared with the string resources that setCancelText writes, chooses
     * the action. "Contact support" opens the support dialog with the delivery under "data". "Take
     * picture" opens the signature screen for deliveryId. Any other label opens the cancel dialog.
     */
    private void takeActionsOnCancel() {
        if (cancel.getText().toString().equalsIgnoreCase(getString(R.string.contect_support))) {
            // contact support
            GetDeliverySupportFragment getDeliveryCancelDialog = new GetDeliverySupportFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", delivery);
            getDeliveryCancelDialog.setArguments(bundle);
            getDeliveryCancelDialog.show(getFragmentManager(), null);
        } else if (cancel.getText().toString().equalsIgnoreCase(getString(R.string.take_picture))) {
            //take a signnature
            ActivityUtils.startDeliverySignature(getContext(), deliveryId);
        } else {
            // cancel
            GetDeliveryCancelDialog getDeliveryCancelDialog = new GetDeliveryCancelDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", delivery);
            getDeliveryCancelDialog.setArguments(bundle);
            getDeliveryCancelDialog.show(getFragmentManager(), null);
        }
    }

    /**
     * Converts the current button label into a server status code. For example, "Pick Up" matches
     * "Pick up" case-insensitively and sends "start". A label that matches none of these sends
     * nothing.
     */
    private void takeActions() {
        if (actionButton.getText().toString().equalsIgnoreCase("Arrived") || actionButton.getText().toString().equalsIgnoreCase("On Scene")) {
            informDelivery("arrive");
        } else if (actionButton.getText().toString().equalsIgnoreCase("Pick up")) {
            informDelivery("start");
        } else if (actionButton.getText().toString().equalsIgnoreCase("Drop off")) {
            informDelivery("complete");
        }
    }

    /**
     * Runs on the main thread. For a matching id compared case-insensitively, it shows the pushed
     * message, and data is re-fetched only when the driver taps OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDelivery refreshDelivery) {
        if (deliveryId != null && deliveryId.equalsIgnoreCase(refreshDelivery.getId())) {
            showDialog(refreshDelivery.getMsg());
        }
    }

    /**
     * With no threadMode, EventBus delivers this on the posting thread; a matching id triggers an
     * immediate re-fetch.
     */
    @Subscribe
    public void onEvent(RefreshDeliveryByApp refreshDelivery) {
        if (deliveryId != null && deliveryId.equalsIgnoreCase(refreshDelivery.getId())) {
            detailDelivery();
        }
    }


    /**
     * Inflates a custom layout and makes the window background transparent, so only the layout's
     * own drawing shows. The OK button both closes the dialog and reloads the delivery.
     */
    private void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View detailDialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(detailDialog);
        TextView textView = detailDialog.findViewById(R.id.message);
        textView.setText(msg);
        Button button = detailDialog.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                detailDelivery();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Dials immediately when CALL_PHONE is already granted; otherwise it requests the permission
     * with code 123, the value onRequestPermissionsResult checks.
     */
    private void requestPermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 123);
        } else {
            call();
        }
    }

    /**
     * ACTION_CALL places the call directly to the client's contact number. A missing dialer is
     * caught and logged.
     */
    public void call() {

        try {
            String phoneNumber = delivery.getClient().getContactNumber();
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            activityException.printStackTrace();
            Log.e("myphone callRequestPermission", "Call failed");
        }

    }

    /**
     * Fills the fare panel, prefixing amounts with the price unit. The fixed-price label joins
     * "FIX ", the unit and the raw base fare with no space or rounding; the other labels use
     * Utils.roundTwoDigits after a unit and a space.
     */
    public void getFareData(Delivery.DriverBean.FareBean result) {

        if (result == null) {
            return;
        }
        radiousPrice.setText("FIX " + result.getPriceUnit() + String.valueOf(result.getBaseFare()));
        baseFare.setText(result.getPriceUnit() + " " + Utils.roundTwoDigits(result.getBaseFare()));
        totalDistance.setText(result.getPriceUnit() + " " + Utils.roundTwoDigits(result.getExtraMileCost()));
        distance.setText(Utils.roundTwoDigits(result.getExtraMile()));
        distanceAmount.setText(result.getPriceUnit() + " " + Utils.roundTwoDigits(result.getPerExtraMileCharge()));
        totalFare.setText(result.getPriceUnit() + " " + Utils.roundTwoDigits(result.getTotalFare()));
    }

    /**
     * Dials only for code 123 when the first result is granted; a denial or empty result does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            }
        }
    }

    /**
     * Releases the ButterKnife bindings; the fields found with findViewById keep their references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
