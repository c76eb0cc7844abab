/*
 * Shows a card for one driver, taken as a CustomLocation parcelable from the arguments bundle:
 * display name, vehicle type and category titles looked up in the config map from shared
 * preferences, car number, last update time and profile image. ButterKnife binds the views in
 * onCreateView, and onViewCreated fills them from the location read in onCreate. The camera
 * section is visible only when the signed-in profile's driver company has its camera flag set.
 * Every button first dismisses the dialog, then places a call, opens another screen, or emits a
 * snapshot or video request over the socket.
 */
package driver.cab.com.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.models.CounterObject;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverInfoDialog extends DialogFragment {
    /**
     * Callers must put a CustomLocation under this key in the arguments before the dialog is
     * created, because onCreate reads it without any check.
     */
    public static final String KEY_DATA = "driverdata";
    @BindView(R.id.driver_image)
    CircleImageView driverImage;
    @BindView(R.id.name)
    FontTextView name;
    @BindView(R.id.vehicle_type)
    FontTextView vehicleType;
    @BindView(R.id.vehicle_number)
    FontTextView vehicleNumber;
    @BindView(R.id.time)
    FontTextView time;
    @BindView(R.id.surveillance_layout)
    RelativeLayout surveillanceLayout;
    @BindView(R.id.snapshot_btn)
    LinearLayout snapshotBtn;
    @BindView(R.id.video_btn)
    LinearLayout videoBtn;
    @BindView(R.id.message_btn)
    FontTextView messageLable;
    /**
     * The driver shown; set once in onCreate and read both when filling the views and by every
     * click action.
     */
    CustomLocation customLocation;
    private List<CounterObject> counterObjectList;
    private android.os.Handler uiHandler = new Handler();
    /**
     * Maps a fleet's los and space type values to ConfigObject entries whose titles become the
     * vehicle type text; onViewCreated treats a null map as no config at all.
     */
    HashMap<String, ConfigObject> configObjectHashMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.customDialog);
        customLocation = getArguments().getParcelable(KEY_DATA);
        configObjectHashMap = SharedPrefers.getConfigHashMap(getContext());
    }

    public DriverInfoDialog() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_driver_info_new2, container, false);
        // Binding must happen here, before onViewCreated, because that method writes straight into
        // the bound fields.
        ButterKnife.bind(this, view);
        // A transparent window background leaves only the inflated layout's own drawing visible
        // around the card.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        name.setText(customLocation.getDisplayName());
        // Without both the config map and a fleet, the type row shows N/A.
        if (configObjectHashMap != null && customLocation.getFleet() != null) {

            String type = "";
            String category = "";
            // A key is used only when it is set and present in the map, so an unknown los or space
            // type leaves that part empty instead of throwing.
            if (customLocation.getFleet().getLos() != null && configObjectHashMap.get(customLocation.getFleet().getLos()) != null) {
                type = configObjectHashMap
                        .get(customLocation.getFleet().getLos())
                        .getTitle();
            }
            if (customLocation.getFleet().getSpaceType() != null && configObjectHashMap.get(customLocation.getFleet().getSpaceType()) != null) {
                category = configObjectHashMap
                        .get(customLocation.getFleet().getSpaceType())
                        .getTitle();
            }

            // Combines the two titles: type Sedan with category Large gives "Sedan (Large)", a
            // category with no type gives " (Large)", and two misses give an empty string rather
            // than N/A.
            String string = "";
            if (!type.isEmpty()) {
                string = type;
            }
            if (!category.isEmpty()) {
                string = type + " (" + category + ")";
            }
            vehicleType.setText(string);

        } else
            vehicleType.setText("N/A");

        if (customLocation.getFleet() != null && customLocation.getFleet().getDriverCarNumber() != null)
            vehicleNumber.setText(customLocation.getFleet().getDriverCarNumber());
        else
            vehicleNumber.setText("N/A");

        // The camera row needs a driver company on the stored profile and that company's camera
        // flag; if either is missing the row is hidden.
        if (UserData.getProfileInfo(getActivity()).getDriverCompany() != null) {
            if (UserData.getProfileInfo(getActivity()).getDriverCompany().isCamera()) {
                surveillanceLayout.setVisibility(View.VISIBLE);
            } else
                surveillanceLayout.setVisibility(View.GONE);
        } else
            surveillanceLayout.setVisibility(View.GONE);


        // Any exception while formatting the last update time replaces the whole line with the
        // not-available text.
        try {
            time.setText(getString(R.string.last_location) + DateUtils.standardFormat(customLocation.getLastUpdateTime()));
        } catch (Exception e) {
            e.printStackTrace();
            time.setText(getString(R.string.last_location_n_a));
        }
        // Picasso shows the profile_pic drawable until the remote image has loaded.
        Picasso.get().load(customLocation.getProfileImageURL()).placeholder(R.drawable.profile_pic).into(driverImage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler serves seven views; each case dismisses the dialog before starting its action.
     */
    @OnClick({R.id.call_btn, R.id.close, R.id.info, R.id.message_btn, R.id.snapshot_btn, R.id.video_btn, R.id.history_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                getDialog().dismiss();
                break;
            case R.id.call_btn:
                getDialog().dismiss();
                Utils.call(getActivity(), customLocation.getContactNumber());
                break;
            case R.id.info:
                getDialog().dismiss();
                ActivityUtils.startActiveDriverTripsActivity(getActivity(), customLocation.getId(), customLocation.getDisplayName());
                break;
            case R.id.message_btn:
                getDialog().dismiss();
                ActivityUtils.startChatActivity(getActivity(), customLocation.getId());
                break;

            case R.id.snapshot_btn:
                getDialog().dismiss();
                requestSnapshotVideo("snapshot");
                break;
            case R.id.video_btn:
                getDialog().dismiss();
                requestSnapshotVideo("video");
                break;

            case R.id.history_btn:
                getDialog().dismiss();
                ActivityUtils.startDriverCameraHistoryActivity(getActivity(), customLocation);
                break;
        }
    }


    /**
     * Sends {"type": type, "driver": id} as the requestDriverSnapshot socket event, so snapshot
     * and video requests share one event and differ only in type. The success notifier appears as
     * soon as emit is called, without waiting for any reply.
     */
    private void requestSnapshotVideo(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("driver", customLocation.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("====requestDriverSnapshot---" + jsonObject.toString());

        WebIO.getInstance().emit("requestDriverSnapshot", jsonObject);
        // Compared ignoring case; any type other than video gets the snapshot message.
        if (type.equalsIgnoreCase("video"))
            Utils.showNotifier(getActivity(), "Video request has been sent to driver.", "SUCCESS");

        else
            Utils.showNotifier(getActivity(), "Snapshot  request has been sent to driver.", "SUCCESS");

    }

}
