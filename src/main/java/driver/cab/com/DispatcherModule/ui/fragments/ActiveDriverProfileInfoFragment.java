/*
 * Shows a read-only profile of one driver, fetched by id from the server, with a few fields
 * copyable by tapping. onCreate reads the driver id from the hosting activity's intent and
 * prepares the progress dialog, onCreateView looks up the views, and onViewCreated starts the
 * request and wires the click handlers. When the response arrives, the User is kept in u,
 * setDriverData fills the views and builds a one-entry vehicle spinner through setCarSelection,
 * and addDataIntoList rebuilds the document list that the documents button hands to another
 * activity. The progress dialog is shown before the request and dismissed in both the success and
 * failure callbacks.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.DispatcherModule.ui.activities.ActiveDriverDocumentActivity;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriverProfileInfoActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.CabSelectionAdapter;
import driver.cab.com.communication.models.CarSelectionItem;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.models.UserDocumentInfo;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.Progress;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveDriverProfileInfoFragment extends Fragment {

    public static final String TAG = ActiveDriverProfileInfoFragment.class.getName();
    private CircleImageView ivDisplayPic;
    private TextView contactNoEt;
    private TextView email;
    private Spinner cabName;
    private CabSelectionAdapter selectionAdapter;
    private List<CarSelectionItem> cars;
    private Progress mProgress;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    private EditText compName;
    private EditText regisNo;

    private TextView ratingNumber;
    private TextView ratingText;
    private RatingBar ratingbar;
    private ImageView takeSignature;
    private TextView toolbarTitle;
    /**
     * Driver returned by the last successful response; it stays null until then, and setDriverData
     * does nothing while it is null.
     */
    User u;
    @BindView(R.id.shift)
    TextView shift;
    /**
     * Empty until onCreate reads the id from the intent extras; it is then used both for the
     * request and for the documents screen.
     */
    String driverId = "";
    @BindView(R.id.et_paddress)
    FontTextView etPaddress;
    @BindView(R.id.et_pcity)
    FontEditText etPcity;
    @BindView(R.id.et_pstate)
    FontEditText etPstate;
    @BindView(R.id.et_pzip)
    FontEditText etPzip;
    @BindView(R.id.shift_layout)
    LinearLayout shiftLayout;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;

    @BindView(R.id.doc_btn)
    RelativeLayout docBtn;

    /**
     * Documents handed to the documents screen; it is replaced by a new six-entry list once a
     * profile has loaded.
     */
    ArrayList<UserDocumentInfo> list;
    /**
     * Config entries keyed by id, read fresh in each setCarSelection call to turn fleet keys into
     * titles and images.
     */
    HashMap<String, ConfigObject> configObjectHashMap;
    public static ActiveDriverProfileInfoFragment newInstance() {
        return new ActiveDriverProfileInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is expected to be non-null, so the hosting activity must be started with
        // extras; a missing id falls back to "".
        driverId = getActivity().getIntent().getExtras().getString(ActiveDriverProfileInfoActivity.KEY_ID, "");
        mProgress = new Progress();
        // The dialog has to exist before onViewCreated calls loadDriverProfile, which shows it, so
        // it is created here rather than with the views.
        mProgress.make(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_driver_profile_info, container, false);
        ButterKnife.bind(this, view);
        cabName = view.findViewById(R.id.vehicle_type);
        ivDisplayPic = (CircleImageView) view.findViewById(R.id.iv_photo);
        contactNoEt = view.findViewById(R.id.contact_no);
        email = view.findViewById(R.id.et_pemail);

        compName = view.findViewById(R.id.compName);
        regisNo = view.findViewById(R.id.regisNo);
        ratingbar = view.findViewById(R.id.rating_bar);
        ratingText = view.findViewById(R.id.rating_text);
        ratingNumber = view.findViewById(R.id.rating_number);
        ratingbar.setIsIndicator(true);
        takeSignature = view.findViewById(R.id.signature_img);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        // Starts empty so the documents click handler never sees null before the response replaces
        // it.
        list = new ArrayList<>();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only after onCreateView has assigned every view, because the callback
        // writes straight into them.
        loadDriverProfile(driverId);
        String driverName = getActivity().getIntent().getExtras().getString(ActiveDriverProfileInfoActivity.KEY_NAME, "");
        toolbarTitle.setText(driverName);
        User auth = UserData.getProfileInfo(getContext());
        // The role is compared ignoring case; only a dispatcher gets the tap icon, tinted with the
        // primary color, and the toolbar click below repeats the same check before opening the
        // dashboard.
        if (auth != null && auth.getProfileRole() != null && auth.getProfileRole().equalsIgnoreCase("dispatcher")) {
            toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tap_icon, 0);
            Utils.setTextViewDrawableColor(toolbarTitle, R.color.colorPrimary);
        }
        if (toolBar != null) {
            toolBar.setOnClickListener(view1 -> {
                if (auth != null && auth.getProfileRole() != null) {
                    if (auth.getProfileRole().equalsIgnoreCase("dispatcher"))
                        ActivityUtils.startDispatcherDashboardActivity(getContext());
                }
            });
        }
        // Tapping the email, the phone number or the address copies the text currently shown,
        // which is "" if the profile has not loaded or the value was null.
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.copyToClipboard(requireContext(), email.getText().toString());
            }
        });

        contactNoEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.copyToClipboard(requireContext(), contactNoEt.getText().toString());
            }
        });

        etPaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.copyToClipboard(requireContext(), etPaddress.getText().toString());
            }
        });

        docBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null) {
                    Intent intent = new Intent(getContext(), ActiveDriverDocumentActivity.class);
                    // The ArrayList goes into the intent as a Serializable extra, so its
                    // UserDocumentInfo items must be serializable when the intent is sent.
                    intent.putExtra("document_list", list);
                    intent.putExtra("driverId", driverId);
                    startActivity(intent);
                }
            }
        });

        // The button is hidden right after its listener is attached, so the listener only matters
        // while the view is visible.
        docBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });
    }

    private void loadDriverProfile(String id) {
        System.out.println(">>>>>>>>>> Request for Load Driver");
        mProgress.show();
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        // The stored token is sent with a "JWT " prefix, along with the id of the driver to load.
        Call<User> call = requestAPIs.getActiveProfileInfo("JWT " + UserData.getToken(getContext()), id);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // The getActivity() check drops responses that arrive after the fragment has
                // detached, since setDriverData and addDataIntoList need a context for getString
                // and requireContext.
                if (getActivity() != null && response.isSuccessful() && response != null) {
                    System.out.println(">>>>>>>>>>" + response.body().getDisplayName());
                    u = response.body();
                    // Views are filled before the document list is rebuilt, and the dialog is
                    // dismissed only after both steps.
                    setDriverData();
                    addDataIntoList();
                    mProgress.dismiss();

                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                System.out.println(">>>>>>>>>> Exception" + t);
                mProgress.dismiss();
            }
        });
    }

    private void addDataIntoList(){
        list = new ArrayList<>();
        // Six entries in a fixed order; the profile image and the license both carry 0, and the
        // remaining four count up from 1 to 4. Image values are passed as returned, including
        // null.
        list.add(new UserDocumentInfo(0, getString(R.string.profile_image), u.getProfileImageURL()));
        list.add(new UserDocumentInfo(0, getString(R.string.text_driving_license), u.getDriverLicenseImage()));
        list.add(new UserDocumentInfo(1, getString(R.string.text_vehicle_registration), u.getDriverCarRegistrationImage()));
        list.add(new UserDocumentInfo(2, getString(R.string.text_company_card), u.getDriverCompanyCardImage()));
        list.add(new UserDocumentInfo(3, getString(R.string.text_personal_ins), u.getDriverInsuranceCardImage()));
        list.add(new UserDocumentInfo(4, getString(R.string.text_state_inspection), u.getDriverStateInspectionImage()));
    }
    private void setDriverData() {
        if (u != null) {
            // A null or empty URL is never handed to Picasso; the placeholder drawable is set
            // directly instead, and the same rule applies to the signature image.
            if (u.getProfileImageURL() != null && !u.getProfileImageURL().isEmpty()) {
                Picasso.get().load(u.getProfileImageURL()).placeholder(R.drawable.profile_pic).into(ivDisplayPic);
            } else {
                ivDisplayPic.setImageResource(R.drawable.profile_pic);
            }
            if (u.getDriverSignatureImage() != null && !u.getDriverSignatureImage().isEmpty()) {
                Picasso.get().load(u.getDriverSignatureImage()).placeholder(R.drawable.signature_placeholder).into(takeSignature);
            } else {
                takeSignature.setImageResource(R.drawable.signature_placeholder);
            }
            // Each text field is set to "" when its value is null, so every field is written on
            // every load.
            if (u.getContactNumber() != null) {
                contactNoEt.setText(u.getContactNumber());
            } else {
                contactNoEt.setText("");
            }
            if (u.getEmail() != null) {
                email.setText(u.getEmail());
            } else {
                email.setText("");
            }
            // Company name needs both the company object and its name; if either is missing, the
            // field is cleared.
            if (u.getDriverCompany() != null && u.getDriverCompany().getCompanyName() != null) {
                compName.setText(u.getDriverCompany().getCompanyName());
            } else {
                compName.setText("");
            }

            if (u.getDriverCarNumber() != null) {
                regisNo.setText(u.getDriverCarNumber());
            } else {
                regisNo.setText("");
            }

            // One rating value feeds both the bar, cast to float, and the label, which shows
            // String.valueOf of the raw value.
            ratingbar.setRating((float) u.getRating());
            ratingNumber.setText(String.valueOf(u.getRating()));
            if (u.getAddress() != null) {
                etPaddress.setText(u.getAddress());
            } else {
                etPaddress.setText("");
            }
            if (u.getCity() != null) {
                etPcity.setText(u.getCity());
            } else {
                etPcity.setText("");
            }
            if (u.getState() != null) {
                etPstate.setText(u.getState());
            } else {
                etPstate.setText("");
            }

            // The name under the rating needs both parts; for example, a first name "Ann" with a
            // null last name leaves it empty rather than showing "Ann null".
            if (u.getFirstName() != null && u.getLastName() != null) {
                ratingText.setText(u.getFirstName() + " " + u.getLastName());
            } else {
                ratingText.setText("");
            }
            if (u.getZipCode() != null) {
                etPzip.setText(u.getZipCode());
            } else {
                etPzip.setText("");
            }
            setCarSelection(u);

            // The defaults are "-" and hidden. The row shows only when the shift has both times,
            // for example check-in "08:00" and check-out "16:00" giving "08:00 - 16:00"; an
            // exception from the getters is printed and leaves the defaults in place.
            shift.setText("-");
            shiftLayout.setVisibility(View.GONE);
            try {
                if (u.getShift() != null && u.getShift().getCheckin() != null && u.getShift().getCheckout() != null) {
                    shiftLayout.setVisibility(View.VISIBLE);
                    shift.setText(u.getShift().getCheckin() + " - " + u.getShift().getCheckout());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the vehicle spinner from the driver's fleet data and the cached config map. The
     * adapter is created only when selectionAdapter is still null, so later calls reuse the first
     * list. The list holds one item when fleet details exist and none otherwise. The
     * level-of-service key supplies the title and the config image, and the space-type key
     * supplies the vehicle title; a key missing from the map leaves its value "".
     */
    private void setCarSelection(User user) {
        configObjectHashMap = SharedPrefers.getConfigHashMap(requireContext());
        if (selectionAdapter == null) {
            cars = new ArrayList<>();
            if (user != null && user.getFleetDetails() != null) {
                String losTitle="";
                String vehicleTitle="";
                String fleetImage="";
                if (configObjectHashMap != null) {
                    if (user.getFleetObject()!= null && user.getFleetObject().getLos() != null && configObjectHashMap.get(user.getFleetObject().getLos()) != null) {
                        losTitle = configObjectHashMap.get(user.getFleetObject().getLos()).getTitle();
                        fleetImage = configObjectHashMap.get(user.getFleetObject().getLos()).getProfileImageURL();
                    }
                    if (user.getFleetObject()!= null && user.getFleetObject().getSpaceType() != null && configObjectHashMap.get(user.getFleetObject().getSpaceType()) != null) {
                        vehicleTitle = configObjectHashMap.get(user.getFleetObject().getSpaceType()).getTitle();
                    }
                }

                // The config image only decides the branch: when it is non-empty, the item uses
                // the fleet details' own image URL and includes the vehicle title; otherwise it
                // uses the premiumcab drawable and leaves out the vehicle title.
                if (fleetImage != null && !fleetImage.isEmpty()) {
                    CarSelectionItem item = new CarSelectionItem(losTitle, vehicleTitle, getString(R.string.seats_4), user.getFleetDetails().getProfileImageURL());
                    cars.add(item);
                } else {
                    CarSelectionItem item = new CarSelectionItem(losTitle,  getString(R.string.seats_4), R.drawable.premiumcab);
                    cars.add(item);
                }
            }
            selectionAdapter = new CabSelectionAdapter(requireActivity(), cars);
        }
        // The spinner is disabled and made unclickable so it only displays the driver's vehicle;
        // selection 0 picks the single built item.
        cabName.setEnabled(false);
        cabName.setClickable(false);
        cabName.setAdapter(selectionAdapter);
        cabName.setSelection(0);
    }
}
