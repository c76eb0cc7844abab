/*
 * Shows the details of one farmed-out trip on a screen that pairs a small map with stacked
 * RecyclerView sections of label/value rows. The trip comes from the hosting activity's intent in
 * onViewCreated. When the map is ready, onMapReady enqueues a signed POST for the trip and, if
 * location permission is held, first fills the trip sections with empty placeholder rows. The
 * reply then goes through setData, which rebuilds every row list, passes each one to its
 * create-or-refresh setup method and places pickup and destination markers through drawMapRoute.
 * The receipt button sends a second signed request whose reply fills the receipt, adjustment and
 * charge sections. All requests share one progress dialog and take the company id from the stored
 * profile.
 */
package driver.cab.com.farmout;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.directions.route.AbstractRouting;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.Progress;
import driver.cab.com.farmout.model.FarmoutCharge;
import driver.cab.com.farmout.model.FarmoutChargeAdjustment;
import driver.cab.com.farmout.model.FarmoutChargeDetails;
import driver.cab.com.farmout.model.FarmoutTripDetails;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.models.FormoutObject;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Route;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements OnMapReadyCallback so the map fragments found in onViewCreated call back onMapReady,
 * and RoutingListener so the Routing request started in drawMapRoute reports back to this
 * fragment.
 */
public class FarmoutTripDetailsFragment extends Fragment implements OnMapReadyCallback, RoutingListener {
    public static final String TAG = "driver.cab.com.farmout.FarmoutTripDetailsFragment";
    public static final String KEY_TAG = "tag_key";
    public static final String KEY_CANCEL_TXT = "cancel_text";
    public static final String KEY_ID = "_id";
    public static final String KEY_JOB_ID = "_job_id";

    /**
     * One progress dialog, built in onCreate and reused by every network call. Each callback
     * dismisses it, and onDestroy stops its timer.
     */
    private Progress mProgress;
    /**
     * Profile of the signed-in user. Each request method reads it again before building its body,
     * so the company id sent matches the stored profile at that moment.
     */
    private User me;

    private LatLng currentLocation = null;
    private AnimatedMarker ownMarker;
    /**
     * Becomes true once drawMapRoute has placed the markers and started a routing request.
     */
    private boolean isRouteDraw = false;
    /**
     * Trip passed by the activity in the KEY_FARMOUT_OBJECT intent extra. Its request id names the
     * trip in every request path and call, so each request method dereferences it.
     */
    private FormoutObject formoutObject;
    /**
     * Config entries loaded from shared preferences in onViewCreated.
     */
    private HashMap<String, ConfigObject> configObjectHashMap;

    @BindView(R.id.originAddressTV)
    TextView originAddressTV;
    @BindView(R.id.destinationAddressTV)
    TextView destinationAddressTV;

    @BindView(R.id.addressesLayout)
    LinearLayout addressesLayout;
    /**
     * Outer scroller. The map touch listener stops it from intercepting drags while a finger is on
     * the map, so the drag pans the map instead of scrolling the page.
     */
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.mapViewLayout)
    CardView mapViewLayout;

    @BindView(R.id.fareInfoLayout)
    LinearLayout fareInfoLayout;
    @BindView(R.id.fareEstimationRecyclerView)
    RecyclerView fareEstimationRecyclerView;

    @BindView(R.id.generalInfoLayout)
    LinearLayout generalInfoLayout;
    @BindView(R.id.generalInfoRecyclerView)
    RecyclerView generalInfoRecyclerView;

    @BindView(R.id.passengerInfoLayout)
    LinearLayout passengerInfoLayout;
    @BindView(R.id.passengerInfoRecyclerView)
    RecyclerView passengerInfoRecyclerView;

    @BindView(R.id.driverInfoLayout)
    LinearLayout driverInfoLayout;
    @BindView(R.id.driverInfoRecyclerView)
    RecyclerView driverInfoRecyclerView;

    @BindView(R.id.losInfoLayout)
    LinearLayout losInfoLayout;
    @BindView(R.id.losInfoRecyclerView)
    RecyclerView losInfoRecyclerView;

    @BindView(R.id.vehicleInfoLayout)
    LinearLayout vehicleInfoLayout;
    @BindView(R.id.vehicleInfoRecyclerView)
    RecyclerView vehicleInfoRecyclerView;

    @BindView(R.id.otherInfoLayout)
    LinearLayout otherInfoLayout;
    @BindView(R.id.otherInfoRecyclerView)
    RecyclerView otherInfoRecyclerView;

    @BindView(R.id.receiptInfoLayout)
    LinearLayout receiptInfoLayout;
    @BindView(R.id.receiptInfoRecyclerView)
    RecyclerView receiptInfoRecyclerView;

    @BindView(R.id.chargesAdjustmentLayout)
    LinearLayout chargesAdjustmentLayout;
    @BindView(R.id.chargesAdjustmentsRecyclerView)
    RecyclerView chargesAdjustmentsRecyclerView;

    @BindView(R.id.chargesLayout)
    LinearLayout chargesLayout;
    @BindView(R.id.chargesRecyclerView)
    RecyclerView chargesRecyclerView;

    @BindView(R.id.tipInfoLayout)
    LinearLayout tipInfoLayout;
    @BindView(R.id.tipInfoRecyclerView)
    RecyclerView tipInfoRecyclerView;

    /**
     * Visible from onViewCreated until setupReceipt hides it. A reply without a receipt leaves it
     * visible, so the user can tap it again.
     */
    @BindView(R.id.viewReceiptBtn)
    Button viewReceiptBtn;

    /**
     * Hidden at view creation and made visible only by setupReceipt.
     */
    @BindView(R.id.receiptLayout)
    LinearLayout receiptLayout;

    /**
     * Hidden at view creation, and setData hides it again for every status.
     */
    @BindView(R.id.callSmsActionsLayout)
    LinearLayout callSmsActionsLayout;

    @BindView(R.id.callDriverBtn)
    Button callDriverBtn;

    @BindView(R.id.sendSmsBtn)
    Button sendSmsBtn;

    /**
     * Container whose touch listener switches the map's gestures on and off. onViewCreated also
     * looks up this id as a map fragment in the activity's fragment manager.
     */
    @BindView(R.id.map_container)
    FrameLayout mapContainer;

    /**
     * One row list per section. Each fill assigns a new list instead of editing the old one, so
     * the adapter must be given the new reference through setFilter.
     */
    private List<FarmoutInfoObject> fareInfoList, generalInfoList, passengerInfoList, driverInfoList, vehicleInfoList, losInfoList, otherInfoList, receiptInfoList, chargesAdjustmentInfoList, chargesInfoList, tipInfoList;
    /**
     * Adapters for the lists above. Each stays null until its setup method first runs, and that
     * null check is how the setup method tells a first fill from a refresh.
     */
    private FarmoutDetailsInfoListAdapter fareInfoAdapter, generalInfoAdapter, passengerInfoAdapter, driverInfoAdapter, vehicleInfoAdapter, losInfoAdapter, otherInfoAdapter, receiptInfoAdapter, chargesAdjustmentInfoAdapter, chargesInfoAdapter, tipInfoAdapter;
    /**
     * Points the camera has to frame. drawMapRoute appends destination and then pickup to it, and
     * nothing in this class removes entries.
     */
    private List<LatLng> latLngList;
    /**
     * Set in onMapReady. drawMapRoute returns without drawing while it is still null.
     */
    private GoogleMap map;
    /**
     * Company route flag copied from the profile in onCreate. It is false when there is no profile
     * or no company.
     */
    private boolean drawRoute = false;
    /**
     * Bounds accumulator. zoomMapToBounds replaces it with a fresh builder on every call.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();

    public FarmoutTripDetailsFragment() {
    }

    /**
     * Takes no arguments, because the trip reaches the fragment through the activity's intent
     * rather than through a Bundle.
     */
    public static FarmoutTripDetailsFragment newInstance() {
        return new FarmoutTripDetailsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // The profile is read here only to set drawRoute. The request methods read it again when
        // they build their bodies.
        me = UserData.getProfileInfo(getContext());
        if (me != null && me.getDriverCompany() != null) {
            drawRoute = me.getDriverCompany().isRoute();
        } else {
            drawRoute = false;
        }
        // Created here, before the map can be ready, so mProgress exists when onMapReady calls
        // getTripDetails and the request methods call show.
        mProgress = new Progress();
        mProgress.make(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_farmout_details, container, false);
        // ButterKnife fills the @BindView fields from this view. The Unbinder it returns is
        // released in onDestroyView, and the bound fields are not valid after that.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Map fragment nested in this fragment's layout. Its ready callback is what starts the
        // trip fetch.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // A second map is looked up by the container id in the activity's fragment manager. When
        // one is found it reports to the same onMapReady, so each ready map starts its own fetch
        // and map ends up holding whichever became ready last.
        SupportMapFragment mapFragment2 = (SupportMapFragment) requireActivity().getSupportFragmentManager().findFragmentById(R.id.map_container);
        if (mapFragment2 != null) {
            mapFragment2.getMapAsync(this);
        }
        ((FarmoutTripDetailsActivity) requireActivity()).changeTitle(getString(R.string.job_details));
        configObjectHashMap = SharedPrefers.getConfigHashMap(requireContext());
        // Starting state: the receipt button is shown, and the receipt block and call/SMS bar stay
        // hidden until data arrives.
        viewReceiptBtn.setVisibility(View.VISIBLE);
        receiptLayout.setVisibility(View.GONE);
        callSmsActionsLayout.setVisibility(View.GONE);
        // Without this extra, formoutObject stays null. The request methods then fail while
        // building their path, their catch blocks print the error, and no call is sent.
        if (requireActivity().getIntent().hasExtra("KEY_FARMOUT_OBJECT")) {
            formoutObject = requireActivity().getIntent().getParcelableExtra("KEY_FARMOUT_OBJECT");
        }
    }

    /**
     * Loads the trip for formoutObject's request id and fills the screen through setData. The
     * progress dialog shown here is dismissed in both callbacks. A failed HTTP status shows no
     * message and leaves the current rows in place. A transport failure shows the throwable's
     * message. A reply that comes after the screen is left only closes the progress dialog.
     */
    private void getTripDetails() {
        mProgress.show();
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();
        // The body holds only the company id, and only when the profile has one. Otherwise it
        // serializes as {}.
        JSONObject object = new JSONObject();
        try {
            // Reloaded here so the company id reflects the latest stored profile rather than the
            // copy taken in onCreate.
            me = UserData.getProfileInfo(requireContext());
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null) {
                object.put("company", me.getDriverCompany().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String secretKey = Application_Constants.APPLICATION_SECRET;
            // The signature covers this full server path, the POST method and the exact payload
            // string below. The string that is signed is also the one sent, so any change to the
            // body has to happen before the payload is taken.
            String requestPath = APIUtils.UBER_SERVER_IP + "/api/v1/trips/" + formoutObject.getRequestId();

            String payload = object.toString();
            // Generate HMAC hash
            String hmac = Utils.generateHmac(requestPath, "POST", payload, secretKey);
            // The hash is sent with an "HMAC " prefix along with the request id and payload. The
            // call is queued, and Retrofit delivers its callbacks later on the main thread.
            retrofit.create(RequestAPIs.class)
                    .getFarmoutTripDetails("HMAC " + hmac, formoutObject.getRequestId(), payload)
                    .enqueue(new Callback<FarmoutTripDetails>() {
                        @Override
                        public void onResponse(Call<FarmoutTripDetails> call, Response<FarmoutTripDetails> response) {
                            if (response.isSuccessful()) {
                                // A null activity means the fragment has been detached, so
                                // setData, which writes to the bound views, is skipped.
                                if (response.body() != null && getActivity() != null) {
                                    setData(response.body());
                                }
                            }
                            if (mProgress != null)
                                mProgress.dismiss();
                        }

                        @Override
                        public void onFailure(Call<FarmoutTripDetails> call, Throwable t) {
                            t.printStackTrace();
                            Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                            if (mProgress != null)
                                mProgress.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one trip reply into rows for eight sections, draws the map markers and sets the
     * call/SMS bar's visibility. A missing guest, driver, product, vehicle, fare or tip produces
     * "N/A" rows under the same labels, so each section keeps a stable set of rows. The reply must
     * carry a status, because getStatus() is dereferenced without a check at the end.
     */
    private void setData(FarmoutTripDetails farmoutTripDetails) {
        // Each address is written only when present, so a missing one leaves whatever the text
        // view already showed.
        if (farmoutTripDetails.getPickup() != null && farmoutTripDetails.getPickup().getAddress() != null) {
            originAddressTV.setText(farmoutTripDetails.getPickup().getAddress());
        }
        if (farmoutTripDetails.getDestination() != null && farmoutTripDetails.getDestination().getAddress() != null) {
            destinationAddressTV.setText(farmoutTripDetails.getDestination().getAddress());
        }

        /// Setup general info
        generalInfoList = new ArrayList<>();

        // Add general information
        generalInfoList.add(new FarmoutInfoObject("Request Id", farmoutTripDetails.getRequestId()));

        // Add scheduled time if available
        if (farmoutTripDetails.getScheduling() != null) {
            // A pickup time of zero or less is treated as unset. The value goes to Date(long), so
            // it is read as milliseconds since the epoch. If formatting throws, the row is dropped
            // without any message.
            if (farmoutTripDetails.getScheduling().getPickupTime() > 0) {
                try {
                    Date scheduledTime = new Date(farmoutTripDetails.getScheduling().getPickupTime());
                    generalInfoList.add(new FarmoutInfoObject("Scheduled Time", DateUtils.getParsedDateTimeString(scheduledTime)));
                } catch (Exception ignored) {
                }
            }
        }

        // Add request time
        if (farmoutTripDetails.getRequestTime() > 0) {
            try {
                Date requestDate = new Date(farmoutTripDetails.getRequestTime());
                generalInfoList.add(new FarmoutInfoObject("Request Time", DateUtils.getParsedDateTimeString(requestDate)));
            } catch (Exception e) {
                e.printStackTrace();
                generalInfoList.add(new FarmoutInfoObject("Request Time", "N/A"));
            }
        } else {
            generalInfoList.add(new FarmoutInfoObject("Request Time", "N/A"));
        }

        // Add remaining information
        generalInfoList.add(new FarmoutInfoObject("Requester Name", farmoutTripDetails.getRequesterName()));

        FarmoutInfoObject farmoutInfoObject = new FarmoutInfoObject();
        farmoutInfoObject.setLabel("Status");
        // The raw status string is shown as is, so its spelling and case come straight from the
        // server.
        farmoutInfoObject.setValue(farmoutTripDetails.getStatus());

        generalInfoList.add(farmoutInfoObject);
        generalInfoList.add(new FarmoutInfoObject("Status Detail", farmoutTripDetails.getStatusDetail()));
        generalInfoList.add(new FarmoutInfoObject("Expense Memo", farmoutTripDetails.getExpenseMemo()));

        // The numbers become strings by concatenation, so a trip with 3 legs on its second leg
        // shows the rows "3" and "2".
        generalInfoList.add(new FarmoutInfoObject("Total Legs", farmoutTripDetails.getTotalTripLegs() + ""));
        generalInfoList.add(new FarmoutInfoObject("Trip Leg Number", farmoutTripDetails.getTripLegNumber() + ""));

        FarmoutInfoObject isEligibleRefund = new FarmoutInfoObject();
        isEligibleRefund.setLabel("Is Eligible For Refund");
        // The boolean is shown as "Yes" or "No" rather than true or false.
        isEligibleRefund.setValue(farmoutTripDetails.isEligibleForRefund() ? "Yes" : "No");
        generalInfoList.add(isEligibleRefund);
        // The tracking row is laid out vertically, flagged as a web link with a link icon, and
        // added only for a non-null, non-empty URL. The adapter decides how these flags are
        // rendered.
        FarmoutInfoObject webInfoObject = new FarmoutInfoObject();
        webInfoObject.setLabel("Rider Tracking Url");
        webInfoObject.setValue(farmoutTripDetails.getRiderTrackingURL());
        webInfoObject.setVertical(true);
        webInfoObject.setWebLink(true);
        webInfoObject.setValueIcon(R.drawable.fo_web_link);
        if (farmoutTripDetails.getRiderTrackingURL() != null && !farmoutTripDetails.getRiderTrackingURL().isEmpty()) {
            generalInfoList.add(webInfoObject);
        }

        /// setup passenger info
        passengerInfoList = new ArrayList<>();
        if (farmoutTripDetails.getGuest() != null) {
            FarmoutInfoObject phone = new FarmoutInfoObject();
            // First and last name are joined with one space. Java concatenation turns a null part
            // into the text "null" next to that space.
            passengerInfoList.add(new FarmoutInfoObject("Name", farmoutTripDetails.getGuest().getFirstName() + " " + farmoutTripDetails.getGuest().getLastName()));
            phone.setLabel("Phone Number");
            phone.setValue(farmoutTripDetails.getGuest().getPhoneNumber());
            // Flags the row as a phone number for the adapter. Without a guest, the "N/A" phone
            // row below carries no such flag.
            phone.setPhoneNo(true);
            passengerInfoList.add(phone);
            passengerInfoList.add(new FarmoutInfoObject("Guest ID", farmoutTripDetails.getGuest().getGuestId()));
            passengerInfoList.add(new FarmoutInfoObject("Locale", farmoutTripDetails.getGuest().getLocale()));
        } else {
            passengerInfoList.add(new FarmoutInfoObject("Name", "N/A"));
            passengerInfoList.add(new FarmoutInfoObject("Phone Number", "N/A"));
            passengerInfoList.add(new FarmoutInfoObject("Guest ID", "N/A"));
            passengerInfoList.add(new FarmoutInfoObject("Locale", "N/A"));
        }

        /// setup driver info
        driverInfoList = new ArrayList<>();
        if (farmoutTripDetails.getDriver() != null) {
            FarmoutInfoObject image = new FarmoutInfoObject();
            image.setLabel("Driver Image");
            // The image row carries only a picture URL and no value text.
            image.setProfilePicUrl(farmoutTripDetails.getDriver().getPictureUrl());
            driverInfoList.add(image);
            driverInfoList.add(new FarmoutInfoObject("Name", farmoutTripDetails.getDriver().getName()));

            FarmoutInfoObject phone = new FarmoutInfoObject();
            phone.setLabel("Phone Number");
            phone.setValue(farmoutTripDetails.getDriver().getPhoneNumber());
            phone.setPhoneNo(true);
            driverInfoList.add(phone);

            // The extra phone row appears only when the pin-based number and its phone number are
            // both present. Its value is the number followed by the PIN in parentheses, and it is
            // flagged as a phone number like the main row.
            if (farmoutTripDetails.getDriver().getFarmoutPinBasedPhoneNumber() != null && farmoutTripDetails.getDriver().getFarmoutPinBasedPhoneNumber().getPhoneNumber() != null) {
                FarmoutInfoObject phone2 = new FarmoutInfoObject();
                phone2.setLabel("Phone Number");
                phone2.setValue(farmoutTripDetails.getDriver().getFarmoutPinBasedPhoneNumber().getPhoneNumber() + " (PIN: " + farmoutTripDetails.getDriver().getFarmoutPinBasedPhoneNumber().getPin() + ")");
                phone2.setPhoneNo(true);
                driverInfoList.add(phone2);
            }


            driverInfoList.add(new FarmoutInfoObject("Driver ID", farmoutTripDetails.getDriver().getId()));

            FarmoutInfoObject rating = new FarmoutInfoObject();
            rating.setLabel("Rating");
            // The rating is concatenated into text and shown beside a star icon.
            rating.setValue(farmoutTripDetails.getDriver().getRating() + "");
            rating.setValueIcon(R.drawable.ic_yellow_start);
            driverInfoList.add(rating);
            driverInfoList.add(new FarmoutInfoObject("Sms Number", farmoutTripDetails.getDriver().getSmsNumber()));
        } else {
            // Without a driver the section still gets an image row with an empty URL and a rating
            // of "0" with its star, so the rows match the populated case minus the PIN row. The
            // SMS number shows "-" instead of "N/A".
            FarmoutInfoObject image = new FarmoutInfoObject();
            image.setLabel("Driver Image");
            image.setProfilePicUrl("");
            driverInfoList.add(image);

            driverInfoList.add(new FarmoutInfoObject("Name", "N/A"));
            driverInfoList.add(new FarmoutInfoObject("Phone Number", "N/A"));
            driverInfoList.add(new FarmoutInfoObject("Driver ID", "N/A"));

            FarmoutInfoObject rating = new FarmoutInfoObject();
            rating.setLabel("Rating");
            rating.setValue("0");
            rating.setValueIcon(R.drawable.ic_yellow_start);
            driverInfoList.add(rating);
            driverInfoList.add(new FarmoutInfoObject("Sms Number", "-"));
        }

        /// setup los info
        losInfoList = new ArrayList<>();
        // Vehicle type comes from the product's display name, next to the product id.
        if (farmoutTripDetails.getProduct() != null) {
            losInfoList.add(new FarmoutInfoObject("Vehicle Type", farmoutTripDetails.getProduct().getDisplayName()));
            losInfoList.add(new FarmoutInfoObject("Product ID", farmoutTripDetails.getProduct().getProductId()));
        } else {
            losInfoList.add(new FarmoutInfoObject("Vehicle Type", "N/A"));
            losInfoList.add(new FarmoutInfoObject("Product ID", "N/A"));
        }

        /// setup vehicle info
        vehicleInfoList = new ArrayList<>();
        if (farmoutTripDetails.getVehicle() != null) {
            FarmoutInfoObject image = new FarmoutInfoObject();
            image.setLabel("Vehicle Image");
            // The vehicle picture row uses the same picture-URL field as the driver image row.
            image.setProfilePicUrl(farmoutTripDetails.getVehicle().getPictureUrl());
            vehicleInfoList.add(image);

            vehicleInfoList.add(new FarmoutInfoObject("License Plate", farmoutTripDetails.getVehicle().getLicensePlate()));
            vehicleInfoList.add(new FarmoutInfoObject("Color", farmoutTripDetails.getVehicle().getVehicleColorName()));
            vehicleInfoList.add(new FarmoutInfoObject("Make", farmoutTripDetails.getVehicle().getMake()));
            vehicleInfoList.add(new FarmoutInfoObject("Model", farmoutTripDetails.getVehicle().getModel()));
        } else {
            FarmoutInfoObject image = new FarmoutInfoObject();
            image.setLabel("Vehicle Image");
            image.setProfilePicUrl("");
            vehicleInfoList.add(image);

            vehicleInfoList.add(new FarmoutInfoObject("License Plate", "N/A"));
            vehicleInfoList.add(new FarmoutInfoObject("Color", "N/A"));
            vehicleInfoList.add(new FarmoutInfoObject("Make", "N/A"));
            vehicleInfoList.add(new FarmoutInfoObject("Model", "N/A"));
        }

        ///setup other info
        otherInfoList = new ArrayList<>();
        // "%.2f" rounds the mileage to two decimals using the device's default locale, so 7.5
        // becomes "7.50 miles". The duration shows raw seconds, so 900 becomes "900 sec".
        otherInfoList.add(new FarmoutInfoObject("Distance", String.format("%.2f", farmoutTripDetails.getTripDistanceMiles()) + " miles"));
        otherInfoList.add(new FarmoutInfoObject("Duration", farmoutTripDetails.getTripDurationSeconds() + " sec"));

        ///setup fare info
        fareInfoList = new ArrayList<>();
        if (farmoutTripDetails.getFare() != null) {
            // The fare value is turned into text by concatenation with an empty string, with no
            // currency formatting.
            fareInfoList.add(new FarmoutInfoObject("Value", "" + farmoutTripDetails.getFare().getValue()));
            fareInfoList.add(new FarmoutInfoObject("Currency Code", farmoutTripDetails.getFare().getCurrencyCode()));
        } else {
            fareInfoList.add(new FarmoutInfoObject("Value", "N/A"));
            fareInfoList.add(new FarmoutInfoObject("Currency Code", "N/A"));
        }

        ///setup tip info
        tipInfoList = new ArrayList<>();
        if (farmoutTripDetails.getTipDetails() != null) {
            // The tip amount uses the server's preformatted string rather than a number formatted
            // here.
            tipInfoList.add(new FarmoutInfoObject("Tip Amount", farmoutTripDetails.getTipDetails().getFormattedTipAmount()));
            tipInfoList.add(new FarmoutInfoObject("Submitter Name", farmoutTripDetails.getTipDetails().getTipSubmitterName()));
        } else {
            tipInfoList.add(new FarmoutInfoObject("Tip Amount", "N/A"));
            tipInfoList.add(new FarmoutInfoObject("Submitter Name", "N/A"));
        }

        // Each setup call creates its section's adapter on first use, or pushes the new list into
        // the existing adapter. When setDummyData has already run, all eight calls take the
        // refresh path.
        setupGeneralInfo();
        setupPassengerInfo();
        setupDriverInfo();
        setupLOSInfo();
        setupVehicleInfo();
        setupOtherInfo();
        setupFareInfo();
        setupTipInfo();
        // Markers are drawn only if onMapReady has already stored the map. Otherwise drawMapRoute
        // returns early and nothing is drawn.
        drawMapRoute(farmoutTripDetails);
        // Status is matched without regard to case: "completed" exactly, or any status containing
        // "canceled" or "scheduled". All three branches hide the call/SMS bar, so it stays hidden
        // whatever the status or driver.
        if (farmoutTripDetails.getStatus().equalsIgnoreCase("completed") || farmoutTripDetails.getStatus().toLowerCase().contains("canceled") || farmoutTripDetails.getStatus().toLowerCase().contains("scheduled")) {
            callSmsActionsLayout.setVisibility(View.GONE);
        } else if (farmoutTripDetails.getDriver() != null) {
            callSmsActionsLayout.setVisibility(View.GONE);
        } else {
            callSmsActionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the eight trip sections with setData's labels and empty values so the layout has rows
     * before the reply arrives. Its general section always includes the tracking URL row and
     * places it before refund eligibility, while setData puts refund first and adds the URL only
     * when present. The receipt, adjustment and charge lists are filled as well, but their setup
     * methods are not called here, so those sections stay unchanged until setupReceipt runs.
     */
    private void setDummyData() {

        /// setup general info
        generalInfoList = new ArrayList<>();

        // Add general information
        generalInfoList.add(new FarmoutInfoObject("Request Id", ""));

        // Add request time
        generalInfoList.add(new FarmoutInfoObject("Request Time", ""));

        // Add remaining information
        generalInfoList.add(new FarmoutInfoObject("Requester Name", ""));

        generalInfoList.add(new FarmoutInfoObject("Status", ""));
        generalInfoList.add(new FarmoutInfoObject("Status Detail", ""));
        generalInfoList.add(new FarmoutInfoObject("Expense Memo", ""));

        generalInfoList.add(new FarmoutInfoObject("Total Legs", ""));
        generalInfoList.add(new FarmoutInfoObject("Trip Leg Number", ""));

        generalInfoList.add(new FarmoutInfoObject("Rider Tracking Url", ""));
        generalInfoList.add(new FarmoutInfoObject("Is Eligible For Refund", ""));

        /// setup passenger info
        passengerInfoList = new ArrayList<>();
        passengerInfoList.add(new FarmoutInfoObject("Name", ""));
        passengerInfoList.add(new FarmoutInfoObject("Phone Number", ""));
        passengerInfoList.add(new FarmoutInfoObject("Guest ID", ""));
        passengerInfoList.add(new FarmoutInfoObject("Locale", ""));

        /// setup driver info
        driverInfoList = new ArrayList<>();
        // The image rows here use the two-argument constructor rather than setProfilePicUrl as
        // setData does, so they are built as plain label/value rows.
        driverInfoList.add(new FarmoutInfoObject("Driver Image", ""));

        driverInfoList.add(new FarmoutInfoObject("Name", ""));
        driverInfoList.add(new FarmoutInfoObject("Phone Number", ""));
        driverInfoList.add(new FarmoutInfoObject("Driver ID", ""));

        driverInfoList.add(new FarmoutInfoObject("Rating", ""));
        driverInfoList.add(new FarmoutInfoObject("Sms Number", ""));

        /// setup los info
        losInfoList = new ArrayList<>();
        losInfoList.add(new FarmoutInfoObject("Vehicle Type", ""));
        losInfoList.add(new FarmoutInfoObject("Product ID", ""));

        /// setup vehicle info
        vehicleInfoList = new ArrayList<>();
        vehicleInfoList.add(new FarmoutInfoObject("Vehicle Image", ""));

        vehicleInfoList.add(new FarmoutInfoObject("License Plate", ""));
        vehicleInfoList.add(new FarmoutInfoObject("Color", ""));
        vehicleInfoList.add(new FarmoutInfoObject("Make", ""));
        vehicleInfoList.add(new FarmoutInfoObject("Model", ""));

        ///setup other info
        otherInfoList = new ArrayList<>();
        otherInfoList.add(new FarmoutInfoObject("Distance", ""));
        otherInfoList.add(new FarmoutInfoObject("Duration", ""));

        ///setup fare info
        fareInfoList = new ArrayList<>();

        fareInfoList.add(new FarmoutInfoObject("Value", ""));
        fareInfoList.add(new FarmoutInfoObject("Currency Code", ""));

        ///setup tip info
        tipInfoList = new ArrayList<>();

        tipInfoList.add(new FarmoutInfoObject("Tip Amount", ""));
        tipInfoList.add(new FarmoutInfoObject("Submitter Name", ""));


        // These lists are replaced by setupReceipt before their adapters are first created, so
        // these placeholder rows are never shown.
        receiptInfoList = new ArrayList<>();
        receiptInfoList.add(new FarmoutInfoObject("Distance", ""));
        receiptInfoList.add(new FarmoutInfoObject("Duration", ""));
        receiptInfoList.add(new FarmoutInfoObject("Currency Code", ""));
        receiptInfoList.add(new FarmoutInfoObject("Normal Fare", ""));
        receiptInfoList.add(new FarmoutInfoObject("Sub Total", ""));
        receiptInfoList.add(new FarmoutInfoObject("Total Fare", ""));
        receiptInfoList.add(new FarmoutInfoObject("Total Owed", ""));

        chargesAdjustmentInfoList = new ArrayList<>();

        chargesAdjustmentInfoList.add(new FarmoutInfoObject("Wait Time", ""));
        chargesAdjustmentInfoList.add(new FarmoutInfoObject("Booking Fee", ""));
        chargesAdjustmentInfoList.add(new FarmoutInfoObject("Tip", ""));

        chargesInfoList = new ArrayList<>();
        chargesInfoList.add(new FarmoutInfoObject("Trip fare", ""));


        setupGeneralInfo();
        setupPassengerInfo();
        setupDriverInfo();
        setupLOSInfo();
        setupVehicleInfo();
        setupOtherInfo();
        setupFareInfo();
        setupTipInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Only two of the three bound buttons have a case. SMS sends an empty message and receipt
     * loads the receipt, while a tap on callDriverBtn matches no case and does nothing.
     */
    @OnClick({R.id.sendSmsBtn, R.id.viewReceiptBtn, R.id.callDriverBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sendSmsBtn:
                sendSmsToDriver("");
                break;
            case R.id.viewReceiptBtn:
                getReceiptDetails();
                break;
        }
    }

    /**
     * Asks for the trip's messages with the same signed POST pattern as getTripDetails, over the
     * same /trips/message/ path as sendSmsToDriver. Any non-success status shows the fixed notice
     * about active rides, whatever the actual cause. A transport failure shows the throwable's
     * message instead.
     */
    private void getSmsMessages() {
        mProgress.show();
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();
        JSONObject object = new JSONObject();
        try {
            me = UserData.getProfileInfo(requireContext());
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null) {
                object.put("company", me.getDriverCompany().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String secretKey = Application_Constants.APPLICATION_SECRET;
            String requestPath = APIUtils.UBER_SERVER_IP + "/api/v1/trips/message/" + formoutObject.getRequestId();

            String payload = object.toString();
            // Generate HMAC hash
            String hmac = Utils.generateHmac(requestPath, "POST", payload, secretKey);
            retrofit.create(RequestAPIs.class)
                    .getSmsMessages("HMAC " + hmac, formoutObject.getRequestId())
                    .enqueue(new Callback<FarmoutChargeDetails>() {
                        @Override
                        public void onResponse(Call<FarmoutChargeDetails> call, Response<FarmoutChargeDetails> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    FarmoutChargeDetails farmoutChargeDetails = response.body();
                                }
                            } else {
                                Utils.showNotifier(getActivity(), "can only send message for active rides", "ERROR");
                            }
                            if (mProgress != null)
                                mProgress.dismiss();
                        }

                        @Override
                        public void onFailure(Call<FarmoutChargeDetails> call, Throwable t) {
                            t.printStackTrace();
                            Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                            if (mProgress != null)
                                mProgress.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts text as a message for this trip, signed over the /trips/message/ path. The message key
     * is added inside the company check, so without a company id the body is {} and carries no
     * text. Non-success replies show the active-rides notice, and transport failures show the
     * throwable's message.
     */
    private void sendSmsToDriver(String text) {
        mProgress.show();
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();
        JSONObject object = new JSONObject();
        try {
            me = UserData.getProfileInfo(requireContext());
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null) {
                object.put("company", me.getDriverCompany().getId());
                object.put("message", text);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String secretKey = Application_Constants.APPLICATION_SECRET;
            String requestPath = APIUtils.UBER_SERVER_IP + "/api/v1/trips/message/" + formoutObject.getRequestId();

            String payload = object.toString();
            // Generate HMAC hash
            String hmac = Utils.generateHmac(requestPath, "POST", payload, secretKey);
            retrofit.create(RequestAPIs.class)
                    .sendSmsToDriver("HMAC " + hmac, formoutObject.getRequestId(), payload)
                    .enqueue(new Callback<FarmoutChargeDetails>() {
                        @Override
                        public void onResponse(Call<FarmoutChargeDetails> call, Response<FarmoutChargeDetails> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    FarmoutChargeDetails farmoutChargeDetails = response.body();

                                }
                            } else {
                                Utils.showNotifier(getActivity(), "can only send message for active rides", "ERROR");
                            }
                            if (mProgress != null)
                                mProgress.dismiss();
                        }

                        @Override
                        public void onFailure(Call<FarmoutChargeDetails> call, Throwable t) {
                            t.printStackTrace();
                            Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                            if (mProgress != null)
                                mProgress.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only stops the dialog's timer. Dismissing the dialog is left to the request callbacks.
        if (mProgress != null)
            mProgress.stopTimer();
    }

    /**
     * Stores the map, sets its UI flags and starts the trip fetch before the permission check, so
     * the fetch runs even without location permission. If neither fine nor coarse location is
     * granted, the method returns early and skips the styling, the default camera, the touch
     * handling and the placeholder rows.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setTiltGesturesEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        getTripDetails();
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The my-location layer stays off even when permission is held.
        googleMap.setMyLocationEnabled(false);
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a string resource.
            boolean success = googleMap.setMapStyle(new MapStyleOptions(getResources().getString(R.string.style_json)));

            // setMapStyle returns false when the JSON cannot be parsed, and the map then keeps its
            // default style.
            if (!success) {
                Log.e("map style", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("map style", "Can't find style. Error: ", e);
        }
        // Fixed starting center at zoom 10. It stays in place until drawMapRoute animates the
        // camera to the trip's bounds.
        LatLng mapCenter = new LatLng(41.677224, -86.250472);


        // Move the map so that it is centered on the default location.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, 10.0f));
        // Gestures start disabled so that drags over the map scroll the page instead of moving the
        // map.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        // While a finger is down on the container, map gestures are on and the scroll view may not
        // intercept, so the drag pans the map. Lifting the finger reverses both. The container's
        // own onTouchEvent result becomes the return value.
        mapContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        googleMap.getUiSettings().setAllGesturesEnabled(true);
                        nestedScrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        googleMap.getUiSettings().setAllGesturesEnabled(false);
                        nestedScrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                }

                return mapContainer.onTouchEvent(motionEvent);
            }
        });
        // Placeholders are set after the fetch has been enqueued. Retrofit posts the reply to the
        // main thread later, so setData normally runs after this and refreshes the adapters
        // created here.
        setDummyData();
    }

    /**
     * Shows the section, then either creates its adapter with an empty row-click handler and a
     * vertical LinearLayoutManager, or hands the current list to the existing adapter through
     * setFilter and redraws all rows. The other setup methods repeat this pattern for their own
     * sections.
     */
    private void setupGeneralInfo() {
        generalInfoLayout.setVisibility(View.VISIBLE);
        if (generalInfoAdapter == null) {
            generalInfoAdapter = new FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment.this, generalInfoList) {
                @Override
                public void onClickListener(int position, FarmoutInfoObject farmObject) {

                }
            };
            generalInfoRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            generalInfoRecyclerView.setAdapter(generalInfoAdapter);
        } else {
            generalInfoAdapter.setFilter(generalInfoList);
            generalInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Create-or-refresh for the passenger rows. Taps on any row, including the flagged phone row,
     * reach an empty handler.
     */
    private void setupPassengerInfo() {
        passengerInfoLayout.setVisibility(View.VISIBLE);
        if (passengerInfoAdapter == null) {
            passengerInfoAdapter = new FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment.this, passengerInfoList) {
                @Override
                public void onClickListener(int position, FarmoutInfoObject farmObject) {

                }
            };
            passengerInfoRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            passengerInfoRecyclerView.setAdapter(passengerInfoAdapter);
        } else {
            passengerInfoAdapter.setFilter(passengerInfoList);
            passengerInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Create-or-refresh for the driver rows. There are six or seven rows depending on the PIN
     * phone row, and notifyDataSetChanged copes with the count changing between fills.
     */
    private void setupDriverInfo() {
        driverInfoLayout.setVisibility(View.VISIBLE);
        if (driverInfoAdapter == null) {
            driverInfoAdapter = new FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment.this, driverInfoList) {
                @Override
                public void onClickListener(int position, FarmoutInfoObject farmObject) {

                }
            };
            driverInfoRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            driverInfoRecyclerView.setAdapter(driverInfoAdapter);
        } else {
            driverInfoAdapter.setFilter(driverInfoList);
            driverInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Create-or-refresh for the two product rows.
     */
    private void setupLOSInfo() {
        losInfoLayout.setVisibility(View.VISIBLE);
        if (losInfoAdapter == null) {
            losInfoAdapter = new FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment.this, losInfoList) {
                @Override
                public void onClickListener(int position, FarmoutInfoObject farmObject) {

                }
            };
            losInfoRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            losInfoRecyclerView.setAdapter(losInfoAdapter);
        } else {
            losInfoAdapter.setFilter(losInfoList);
            losInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Create-or-refresh for the five vehicle rows, the first of them a picture row.
     */
    private void setupVehicleInfo() {
        vehicleInfoLayout.setVisibility(View.VISIBLE);
        if (vehicleInfoAdapter == null) {
            vehicleInfoAdapter = new FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment.this, vehicleInfoList) {
                @Override
                public void onClickListener(int position, FarmoutInfoObject farmObject) {

                }
            };
            vehicleInfoRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            vehicleInfoRecyclerView.setAdapter(vehicleInfoAdapter);
        } else {
            vehicleInfoAdapter.setFilter(vehicleInfoList);
            vehicleInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Create-or-refresh for the distance and duration rows.
     */
    private void setupOtherInfo() {
        otherInfoLayout.setVisibility(View.VISIBLE);
        if (otherInfoAdapter == null) {
            otherInfoAdapter = new FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment.this, otherInfoList) {
                @Override
                public void onClickListener(int position, FarmoutInfoObject farmObject) {

                }
            };
            otherInfoRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            otherInfoRecyclerView.setAdapter(otherInfoAdapter);
        } else {
            otherInfoAdapter.setFilter(otherInfoList);
            otherInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Create-or-refresh for the fare rows, which go into fareEstimationRecyclerView.
     */
    private void setupFareInfo() {
        fareInfoLayout.setVisibility(View.VISIBLE);
        if (fareInfoAdapter == null) {
            fareInfoAdapter = new FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment.this, fareInfoList) {
                @Override
                public void onClickListener(int position, FarmoutInfoObject farmObject) {

                }
            };
            fareEstimationRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            fareEstimationRecyclerView.setAdapter(fareInfoAdapter);
        } else {
            fareInfoAdapter.setFilter(fareInfoList);
            fareInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Create-or-refresh for the tip amount and submitter rows.
     */
    private void setupTipInfo() {
        tipInfoLayout.setVisibility(View.VISIBLE);
        if (tipInfoAdapter == null) {
            tipInfoAdapter = new FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment.this, tipInfoList) {
                @Override
                public void onClickListener(int position, FarmoutInfoObject farmObject) {

                }
            };
            tipInfoRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            tipInfoRecyclerView.setAdapter(tipInfoAdapter);
        } else {
            tipInfoAdapter.setFilter(tipInfoList);
            tipInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the receipt with the same signed POST flow, using the /trips/receipt/ path. A
     * successful reply with a body, while the fragment is attached, goes to setupReceipt. Any
     * other status shows "No receipt available", and a transport failure shows the throwable's
     * message.
     */
    private void getReceiptDetails() {
        mProgress.show();
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();
        JSONObject object = new JSONObject();
        try {
            me = UserData.getProfileInfo(requireContext());
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null) {
                object.put("company", me.getDriverCompany().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String secretKey = Application_Constants.APPLICATION_SECRET;
            String requestPath = APIUtils.UBER_SERVER_IP + "/api/v1/trips/receipt/" + formoutObject.getRequestId();

            String payload = object.toString();
            // Generate HMAC hash
            String hmac = Utils.generateHmac(requestPath, "POST", payload, secretKey);
            retrofit.create(RequestAPIs.class)
                    .getFarmoutTripReceiptDetails("HMAC " + hmac, formoutObject.getRequestId(), payload)
                    .enqueue(new Callback<FarmoutChargeDetails>() {
                        @Override
                        public void onResponse(Call<FarmoutChargeDetails> call, Response<FarmoutChargeDetails> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null && getActivity() != null) {
                                    setupReceipt(response.body());
                                }
                            } else {
                                Utils.showNotifier(getActivity(), "No receipt available", "ERROR");
                            }
                            if (mProgress != null)
                                mProgress.dismiss();
                        }

                        @Override
                        public void onFailure(Call<FarmoutChargeDetails> call, Throwable t) {
                            t.printStackTrace();
                            Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                            if (mProgress != null)
                                mProgress.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the receipt button for the receipt block and builds three lists from the reply.
     * Adjustments are read by position, with index 0 shown as Wait Time, 1 as Booking Fee and 2 as
     * Tip, and charge 0 as Trip fare. The reply therefore has to list at least three adjustments
     * and one charge, in that order.
     */
    private void setupReceipt(FarmoutChargeDetails farmoutChargeDetails) {
        viewReceiptBtn.setVisibility(View.GONE);
        receiptLayout.setVisibility(View.VISIBLE);
        receiptInfoList = new ArrayList<>();
        // Distance joins the value and its unit label with a space. The other receipt values are
        // shown exactly as the server sent them.
        receiptInfoList.add(new FarmoutInfoObject("Distance", farmoutChargeDetails.getDistance() + " " + farmoutChargeDetails.getDistanceLabel()));
        receiptInfoList.add(new FarmoutInfoObject("Duration", farmoutChargeDetails.getDuration()));
        receiptInfoList.add(new FarmoutInfoObject("Currency Code", farmoutChargeDetails.getCurrencyCode()));
        receiptInfoList.add(new FarmoutInfoObject("Normal Fare", farmoutChargeDetails.getNormalFare()));
        receiptInfoList.add(new FarmoutInfoObject("Sub Total", farmoutChargeDetails.getSubtotal()));
        receiptInfoList.add(new FarmoutInfoObject("Total Fare", farmoutChargeDetails.getTotalFare()));
        receiptInfoList.add(new FarmoutInfoObject("Total Owed", farmoutChargeDetails.getTotalOwed()));

        chargesAdjustmentInfoList = new ArrayList<>();
        // Each amount is printed as a dollar sign plus two decimals in the default locale, so 3.5
        // becomes "$3.50".
        chargesAdjustmentInfoList.add(new FarmoutInfoObject("Wait Time", "$" + String.format("%.2f", farmoutChargeDetails.getChargeAdjustments().get(0).getAmount())));
        chargesAdjustmentInfoList.add(new FarmoutInfoObject("Booking Fee", "$" + String.format("%.2f", farmoutChargeDetails.getChargeAdjustments().get(1).getAmount())));
        chargesAdjustmentInfoList.add(new FarmoutInfoObject("Tip", "$" + String.format("%.2f", farmoutChargeDetails.getChargeAdjustments().get(2).getAmount())));

        chargesInfoList = new ArrayList<>();
        chargesInfoList.add(new FarmoutInfoObject("Trip fare", "$" + String.format("%.2f", farmoutChargeDetails.getCharges().get(0).getAmount())));

        // The setups run only after all three lists are built, so each new adapter receives a
        // complete list.
        setupReceiptInfo();
        setupChargesAdjustmentInfo();
        setupChargesInfo();
    }

    /**
     * Create-or-refresh for the receipt summary rows. The adapter is created on the first receipt
     * load and refreshed on later ones.
     */
    private void setupReceiptInfo() {
        receiptInfoLayout.setVisibility(View.VISIBLE);
        if (receiptInfoAdapter == null) {
            receiptInfoAdapter = new FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment.this, receiptInfoList) {
                @Override
                public void onClickListener(int position, FarmoutInfoObject farmObject) {

                }
            };
            receiptInfoRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            receiptInfoRecyclerView.setAdapter(receiptInfoAdapter);
        } else {
            receiptInfoAdapter.setFilter(receiptInfoList);
            receiptInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Create-or-refresh for the three adjustment rows.
     */
    private void setupChargesAdjustmentInfo() {
        chargesAdjustmentLayout.setVisibility(View.VISIBLE);
        if (chargesAdjustmentInfoAdapter == null) {
            chargesAdjustmentInfoAdapter = new FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment.this, chargesAdjustmentInfoList) {
                @Override
                public void onClickListener(int position, FarmoutInfoObject farmObject) {

                }
            };
            chargesAdjustmentsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            chargesAdjustmentsRecyclerView.setAdapter(chargesAdjustmentInfoAdapter);
        } else {
            chargesAdjustmentInfoAdapter.setFilter(chargesAdjustmentInfoList);
            chargesAdjustmentInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Create-or-refresh for the single trip fare row.
     */
    private void setupChargesInfo() {
        chargesLayout.setVisibility(View.VISIBLE);
        if (chargesInfoAdapter == null) {
            chargesInfoAdapter = new FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment.this, chargesInfoList) {
                @Override
                public void onClickListener(int position, FarmoutInfoObject farmObject) {

                }
            };
            chargesRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            chargesRecyclerView.setAdapter(chargesInfoAdapter);
        } else {
            chargesInfoAdapter.setFilter(chargesInfoList);
            chargesInfoAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRoutingFailure(RouteException e) {

    }

    @Override
    public void onRoutingStart() {

    }

    private static final int[] COLORS = new int[]{R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary};
    private static final int[] COLORS_2 = new int[]{R.color.black, R.color.black, R.color.black, R.color.black, R.color.black};

    @Override
    public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int shortestRouteIndex) {
    }

    /**
     * Clears the map, adds destination and pickup markers, records both points, frames them, and
     * starts a driving-route request whose results come back through the RoutingListener methods.
     * It does nothing until onMapReady has stored map. The pickup and destination must be
     * non-null, because their coordinates are read without a check.
     */
    public void drawMapRoute(FarmoutTripDetails job) {
        if (map == null) {
            return;
        }
        if (latLngList == null){
            latLngList = new ArrayList<>();
        }
        // Clearing removes earlier markers, so a repeat call redraws the markers instead of
        // stacking them.
        map.clear();
        MarkerOptions startMarkerOptions = new MarkerOptions();
        MarkerOptions destinationMarkerOptions = new MarkerOptions();
        LatLng startPosition = new LatLng(job.getPickup().getLatitude(), job.getPickup().getLongitude());
        LatLng finalDestination = new LatLng(job.getDestination().getLatitude(), job.getDestination().getLongitude());

        destinationMarkerOptions.position(finalDestination);
        destinationMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
        // An anchor of 0.5, 0.5 centers each icon on its coordinate rather than placing the icon's
        // bottom edge there.
        destinationMarkerOptions.anchor(0.5f, 0.5f);

        startMarkerOptions.position(startPosition);
        startMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
        startMarkerOptions.anchor(0.5f, 0.5f);
        map.addMarker(destinationMarkerOptions);
        map.addMarker(startMarkerOptions);
        // Points are appended and never reset here, so a second call frames the new points
        // together with the earlier ones.
        latLngList.add(destinationMarkerOptions.getPosition());
        latLngList.add(startMarkerOptions.getPosition());
        zoomMapToBounds();
        // Requests a single driving route, with no alternatives, from pickup to destination.
        Routing routing = new Routing.Builder().travelMode(AbstractRouting.TravelMode.DRIVING).withListener(this).alternativeRoutes(false).key(Route.GOOGLE_BROWSER_KEY_NEW).waypoints(startPosition, finalDestination).build();
        routing.execute();
        isRouteDraw = true;
    }

    /**
     * Frames every point in latLngList, measured against the full display size. Padding is 30% of
     * the smaller display side: on a 1080×1920 display that is 324 px on each edge. Any exception
     * is printed and the camera stays where it was.
     */
    private void zoomMapToBounds() {
        // A fresh builder for each call, so it holds only the points currently in latLngList.
        builder = new LatLngBounds.Builder();
        if (latLngList != null && latLngList.size() > 0) {
            for (int counter = 0; counter < latLngList.size(); counter++) {
                builder.include(latLngList.get(counter));
            }

            if (map != null) {
                try {
                    LatLngBounds latlngBounds = builder.build();
                    int screenWidth = requireContext().getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = requireContext().getResources().getDisplayMetrics().heightPixels;
                    int padding = (int) (Math.min(screenWidth, screenHeight) * 0.3); // Padding of 30% of the smaller screen dimension

                    CameraUpdate updatedZoom = CameraUpdateFactory.newLatLngBounds(latlngBounds, screenWidth, screenHeight, padding);
                    map.animateCamera(updatedZoom);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRoutingCancelled() {
    }
}
