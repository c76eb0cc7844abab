package driver.cab.com.ui.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.BottomCountersAdapter;
import driver.cab.com.adapter.NewsListAdapter;
import driver.cab.com.communication.models.Break;
import driver.cab.com.communication.models.DispatchNoti;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CtcTripDialog;
import driver.cab.com.dialog.MapFilterDialog;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.event.RefreshAlert;
import driver.cab.com.models.CounterObject;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.walkthrough.TestTripWalkthrough;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Home screen fragment. It hosts the map, the trip counters, the next-trip card, the news list and
 * the alert and corporate indicators, and it receives the callbacks of the dialogs it implements.
 */
public class MainFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener, CompoundButton.OnCheckedChangeListener, ReadyTripDialog.ReadyTripDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, CarAnimationHandler.MyMarkerClickListener, MapFilterDialog.MapFilterDialogClickListener, TourDialog.TourDialogClickListener, CtcTripDialog.CtcTripDialogClickListener {
    @BindView(R.id.bottom_layout_card)
    CardView bottomLayoutCard;
    @BindView(R.id.companyCountersView)
    LinearLayout companyCountersView;
    @BindView(R.id.ctc_checkbox)
    AppCompatCheckBox ctcCheckbox;
    @BindView(R.id.myAssignedView)
    RelativeLayout myAssignedCountsView;
    @BindView(R.id.temp_text)
    TextView temp_text;
    FontTextView noInternetBar;
    @BindView(R.id.remaining_todays_txt)
    TextView remaining_todays_txt;
    @BindView(R.id.dead_miles_text)
    TextView dead_miles_text;
    @BindView(R.id.loaded_miles_text)
    TextView loaded_miles_text;
    @BindView(R.id.currently_active)
    TextView currently_active;
    @BindView(R.id.next_pick_up_text)
    TextView next_pick_up_text;
    @BindView(R.id.nextTripPickupTV)
    TextView nextTripPickupTV;
    @BindView(R.id.apptTimeTV)
    TextView apptTimeTV;
    @BindView(R.id.online_offline)
    FontTextView onlineOffline;
    @BindView(R.id.dueIn)
    FontTextView dueIn;
    @BindView(R.id.fake_loc)
    RelativeLayout fakeLocation;
    @BindView(R.id.bottom_list)
    RecyclerView bottomListRecyclerView;
    @BindView(R.id.deadMilesTV)
    TextView deadMilesTV;
    @BindView(R.id.news_recycler_view)
    RecyclerView newsRecyclerView;
    @BindView(R.id.loadedMilesTV)
    TextView loadedMilesTV;
    @BindView(R.id.activeTripsCount)
    FontTextView activeTripsCount;
    @BindView(R.id.remainingTripsCount)
    FontTextView driverRemainingTripsCount;
    @BindView(R.id.timeRemaining)
    RelativeTimeTextView timeRemaining;
    @BindView(R.id.btSatellite)
    CheckBox btSatellite;
    @BindView(R.id.btTraffic)
    CheckBox btTraffic;
    @BindView(R.id.nextTripMemberName)
    FontTextView nextTripMemberName;
    @BindView(R.id.nextTripMemberPh)
    FontTextView nextTripMemberPh;

    @BindView(R.id.nextTripMemberPickup)
    FontTextView nextTripMemberPickup;

    @BindView(R.id.nextTripMemberDropOff)
    FontTextView nextTripMemberDropOff;

    @BindView(R.id.next_trip_card)
    CardView nextTripCard;

    @BindView(R.id.breakTV)
    TextView breakTV;

    @BindView(R.id.bt_enter_now)
    FontButton btEnterNow;

    @BindView(R.id.alert)
    ImageView alertIcon;
    @BindView(R.id.corporateTripsTV)
    TextView corporateTripsTV;
    @BindView(R.id.btLanguage)
    CheckBox btLanguage;
    public Break lastBreak;
    private TextView jobStatus;
    @BindView(R.id.corporateView)
    LinearLayout corporateTripBtn;
    @BindView(R.id.drawRoute)
    Button drawRoute;
    private ValueAnimator colorAnimation;
    private BottomCountersAdapter bottomCountersAdapter;
    private View counter;
    private GoogleMap map;
    private CheckBox checkBox;
    private CarAnimationHandler drivers;
    private NewsListAdapter newsListAdapter;
    ViewGroup.LayoutParams layoutParams0;
    ViewGroup.LayoutParams layoutParamsWrap;
    private List<CounterObject> counterObjectList;
    private List<DispatchNoti> newsList;
    LinearLayoutManager layoutManager;
    private LinearLayoutManager verticleLayoutManager;
    private User u;
    private boolean forcedAcceptTrips = false;
    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();
    public List<AssignListItems.AssignsJob> mainAssignedTripsList = new ArrayList<>();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map arrives later through onMapReady, so map stays null until then. Every map use
        // below checks for null first.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        layoutParams0 = new ViewGroup.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParamsWrap = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both fields now point at the same LayoutParams object of fakeLocation, which replaces
        // the two objects built just above. A width set through one field shows through the other,
        // so after the next two lines both read WRAP_CONTENT.
        layoutParams0 = fakeLocation.getLayoutParams();
        layoutParamsWrap = fakeLocation.getLayoutParams();

        layoutParams0.width = 0;
        layoutParamsWrap.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        jobStatus = (TextView) view.findViewById(R.id.job_status);
        jobStatus.setOnClickListener(this);

        view.findViewById(R.id.bt_calculate).setOnClickListener(this);
        // The fare calculator button starts hidden. It is shown only when the profile's company id
        // equals the fixed id or appears in fareCalculatorAllowedCompanies. Each step of the chain
        // is null-checked, so a missing profile or company keeps it hidden.
        view.findViewById(R.id.bt_calculate).setVisibility(View.GONE);
        u = UserData.getProfileInfo(getContext());
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getId() != null && u.getDriverCompany().getId().equals("674064aca99d926499d9bd84"))
            view.findViewById(R.id.bt_calculate).setVisibility(View.VISIBLE);
        else if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getId() != null && Application_Constants.fareCalculatorAllowedCompanies.contains(u.getDriverCompany().getId()))
            view.findViewById(R.id.bt_calculate).setVisibility(View.VISIBLE);
        jobStatus.setVisibility(View.GONE);
        counter = view.findViewById(R.id.counter_button);
        noInternetBar = view.findViewById(R.id.no_internet_bar);
        noInternetBar.setOnClickListener(this);
        counter.setOnClickListener(this);
        view.findViewById(R.id.drawer_button).setOnClickListener(this);
        view.findViewById(R.id.remainingCard).setOnClickListener(this);
        view.findViewById(R.id.activeCard).setOnClickListener(this);
        drawRoute.setOnClickListener(this);

        checkBox = view.findViewById(R.id.naviagtion_checkbox);
        checkBox.setOnCheckedChangeListener(this);

        // Text sizes are applied in sp from three tiers: header for the counters, body2 for the
        // status bars and body for labels and trip details.
        temp_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        activeTripsCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        driverRemainingTripsCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        loadedMilesTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        deadMilesTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());

        jobStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        noInternetBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        onlineOffline.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());

        dead_miles_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        loaded_miles_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        remaining_todays_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        currently_active.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        next_pick_up_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dueIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        timeRemaining.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberPh.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberPickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripPickupTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberDropOff.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        apptTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        btEnterNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        breakTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        corporateTripBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startCorporateTripsAckActivity(requireActivity());
            }
        });
        myAssignedCountsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainScreenActivity) requireActivity()).replaceAssignedFragmentAndRefreshAdaptor(0);
            }
        });
        companyCountersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startAllTripsActivityFromHome(requireActivity());
            }
        });
        ctcCheckbox.setOnCheckedChangeListener((compoundButton, b) -> {
        });

        // The preference is saved even before the map is ready. A checked box gives the hybrid map
        // type and an unchecked box gives the normal one.
        btSatellite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPrefers.saveBoolean(getContext(), "prefIsSatellite", isChecked);
            if (map != null) {
                if (isChecked)
                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                else
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        });
        // As with satellite, the choice persists even while map is null and is applied to the map
        // only once it exists.
        btTraffic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPrefers.saveBoolean(getContext(), "prefIsTraffic", isChecked);
            if (map != null)
                map.setTrafficEnabled(isChecked);
        });

        // The language defaults to "en" and is compared without regard to case. Any value other
        // than zh or es shows the US icon.
        String lang = SharedPrefers.getString(MyApplication.getApplication(), "app_language", "en");
        if (lang.equalsIgnoreCase("zh"))
            btLanguage.setBackgroundResource(R.drawable.ic_emoji_zh);
        else if (lang.equalsIgnoreCase("es"))
            btLanguage.setBackgroundResource(R.drawable.ic_emoji_es);
        else
            btLanguage.setBackgroundResource(R.drawable.ic_emoji_us);

        btLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageSelectionDialog();
            }
        });

        // The handler survives view recreation and is only given the current map and activity. The
        // map may still be null at this point because getMapAsync reports later.
        if (drivers == null)
            drivers = new CarAnimationHandler(getActivity(), map, this);
        else {
            drivers.setMap(map);
            drivers.setActivity(getActivity());
        }
        drivers.onCreate();

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        verticleLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        newsRecyclerView.setLayoutManager(verticleLayoutManager);
        bottomListRecyclerView.setLayoutManager(layoutManager);

        counterObjectList = new ArrayList<>();
        newsList = new ArrayList<>();
        // counterObjectList was created empty just above, so the card always starts hidden here.
        // The size check runs first, so u is never dereferenced on this path.
        if (counterObjectList.size() > 0 && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            bottomLayoutCard.setVisibility(View.VISIBLE);
        } else {
            bottomLayoutCard.setVisibility(View.GONE);
        }
        bottomCountersAdapter = new BottomCountersAdapter(getActivity(), MainFragment.this, counterObjectList);
        bottomListRecyclerView.setAdapter(bottomCountersAdapter);

        newsListAdapter = new NewsListAdapter(getActivity(), newsList);
        newsRecyclerView.setAdapter(newsListAdapter);

        fakeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFakeLocDialog();
            }
        });


        // Only companies with time tracking fetch the current timing. lastBreak is cleared first
        // so that a break from an earlier view does not survive the reload.
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime()) {
            lastBreak = null;
            getCurrentTimingAPI();
        }
        nextTripCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the first trip of mainAssignedTripsList, and does nothing when the list is
                // empty. The profile is re-read on each tap so that the latest forced-accept
                // setting is passed along.
                if (mainAssignedTripsList != null && mainAssignedTripsList.size() > 0) {
                    u = UserData.getProfileInfo(requireContext());
                    if (u != null && u.getDriverCompany() != null)
                        forcedAcceptTrips = u.getDriverCompany().isForcedAcceptTrips();
                    // A group id counts as absent when it is null, empty or the literal text
                    // "null". In those cases the single job detail opens instead of the line trips
                    // screen.
                    if (mainAssignedTripsList.get(0).getGroupId() != null && !mainAssignedTripsList.get(0).getGroupId().equalsIgnoreCase("null") && !mainAssignedTripsList.get(0).getGroupId().isEmpty())
                        ActivityUtils.startLineTripsScreen(getContext(), mainAssignedTripsList.get(0).getGroupId());
                    else
                        ActivityUtils.startAssignJobDetail(getContext(), mainAssignedTripsList.get(0).getId(), forcedAcceptTrips, 0);

                }

            }
        });

        nextTripMemberPh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from assignedTripsList, not from mainAssignedTripsList. When
                // there is no trip or no number, an empty string is passed to Utils.call.
                String phoneNo = assignedTripsList != null && assignedTripsList.size() > 0 && assignedTripsList.get(0).getPriorityClient().getContactNumber() != null && !TextUtils.isEmpty(assignedTripsList.get(0).getPriorityClient().getContactNumber()) ? assignedTripsList.get(0).getPriorityClient().getContactNumber() : "";
                Utils.call(getContext(), phoneNo);
            }
        });
    }

    /**
     * Confirmation for turning off the temporary location. It cannot be cancelled, so the user
     * must choose. Yes clears both location flags and hides the banner, and No leaves everything
     * unchanged.
     */
    private void removeFakeLocDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogLayout = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogLayout);
        TextView msgTv = dialogLayout.findViewById(R.id.message);
        TextView title = dialogLayout.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        msgTv.setText(R.string.disable_temp_loc);
        Button ok = (Button) dialogLayout.findViewById(R.id.ok_btn);
        ok.setText(getString(R.string.yes));
        Button cancel = (Button) dialogLayout.findViewById(R.id.cancel_btn);
        cancel.setText(getString(R.string.no));
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        cancel.setOnClickListener(view2 -> {
            dialog.dismiss();
        });
        ok.setOnClickListener(view2 -> {
            dialog.dismiss();
            SharedPrefers.saveBoolean(getContext(), "virginia_location", false);
            SharedPrefers.saveBoolean(getContext(), "fake_location", false);
            fakeLocation.setVisibility(View.GONE);
        });
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * The dialog cannot be cancelled and has only an OK button. Pressing it clears prefDemoTrip
     * before the walkthrough starts.
     */
    private void showDemoTripDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView msgTv = dialogLayout.findViewById(R.id.message);
        TextView title = dialogLayout.findViewById(R.id.title);
        title.setText(R.string.alert);
        msgTv.setText(getString(R.string.perform_demo_trip));
        Button ok = (Button) dialogLayout.findViewById(R.id.ok_btn);
        AlertDialog dialog = builder.create();
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            SharedPrefers.saveBoolean(getContext(), "prefDemoTrip", false);
            startActivity(new Intent(getContext(), TestTripWalkthrough.class));
        });
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }


    /**
     * Requests the full news feed over the socket with an empty payload. Nothing is returned here.
     */
    public void getDispatchNotifications() {
        JSONObject data = new JSONObject();
        WebIO.getInstance().emit("completeNewsFeed", data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns when the fragment is detached. Otherwise it moves to the UI thread, because
     * showNotificationIcon touches views and EventBus may deliver on another thread.
     */
    @Subscribe()
    public void refreshAlerts(RefreshAlert alert) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> {
            showNotificationIcon();
        });
    }

    private void showNotificationIcon() {
        if (getActivity() != null) {
            // Accepted or offered messages take priority and show the first icon. Dispatch or
            // dispute messages show the second icon only when neither of those is set. With no
            // flags set, the icon is hidden.
            if (SharedPrefers.getBoolean(getActivity(), "msg_accepted", false) || SharedPrefers.getBoolean(getActivity(), "msg_offered", false)) {
                alertIcon.setImageResource(R.drawable.alert_icon);
                alertIcon.setVisibility(View.VISIBLE);
            } else if (SharedPrefers.getBoolean(getActivity(), "msg_dispatch", false) || SharedPrefers.getBoolean(getActivity(), "msg_dispute", false)) {
                alertIcon.setImageResource(R.drawable.alert_icon_two);
                alertIcon.setVisibility(View.VISIBLE);
            } else
                alertIcon.setVisibility(View.GONE);

            // A pending corporate request starts the blink. Otherwise any running blink is stopped
            // and the background is reset to half_circle_1, so the badge never stays stuck on
            // half_circle_2.
            if (SharedPrefers.getBoolean(getActivity(), "HAS_CORPORATE_REQUEST", false)) {
                blinkCorporate();
            } else {
                if (colorAnimation != null)
                    colorAnimation.cancel();
                corporateTripsTV.setBackgroundResource(R.drawable.half_circle_1);
            }

        }
    }

    /**
     * Callers must ensure getActivity() is non-null; showNotificationIcon checks this before
     * calling.
     */
    private void blinkCorporate() {
        int colorFrom = getActivity().getResources().getColor(R.color.c56, null);
        int colorTo = getActivity().getResources().getColor(R.color.red, null);

        // Cancelling first keeps repeated alerts from stacking several endless animators on the
        // same view.
        if (colorAnimation != null)
            colorAnimation.cancel();

        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        // With REVERSE and INFINITE repeats, one full cycle takes 1500 ms forward and 1500 ms
        // back, so 3000 ms in total.
        colorAnimation.setDuration(1500); // milliseconds
        colorAnimation.setInterpolator(new LinearInterpolator());
        colorAnimation.addUpdateListener(animator -> {
            // The animated color is never drawn. It only selects between two drawables, and
            // half_circle_1 shows only on frames whose value equals colorFrom exactly. Every other
            // frame shows half_circle_2.
            if ((int) animator.getAnimatedValue() == colorFrom)
                corporateTripsTV.setBackgroundResource(R.drawable.half_circle_1);
            else
                corporateTripsTV.setBackgroundResource(R.drawable.half_circle_2);
        });
        colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.start();
    }

}
