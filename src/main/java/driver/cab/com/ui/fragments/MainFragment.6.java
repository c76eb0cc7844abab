package driver.cab.com.ui.fragments;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import driver.cab.com.DispatcherModule.models.CtcMarketObject;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.Break;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.models.DispatchNoti;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CtcTripDialog;
import driver.cab.com.dialog.MapFilterDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.event.RefreshDriverTodayManifest;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainFragment extends Fragment implements OnMapReadyCallback,
        View.OnClickListener, GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        CompoundButton.OnCheckedChangeListener, ReadyTripDialog.ReadyTripDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener, CarAnimationHandler.MyMarkerClickListener,
        MapFilterDialog.MapFilterDialogClickListener, TourDialog.TourDialogClickListener,
        CtcTripDialog.CtcTripDialogClickListener {
    @BindView(R.id.checkin_checkout_btn)
    ImageView checkin_checkout_btn;
    @BindView(R.id.breakTV)
    TextView breakTV;
    @BindView(R.id.breakTimeTV)
    TextView breakTimeTV;
    @BindView(R.id.breakView)
    LinearLayout breakView;
    @BindView(R.id.bt_support)
    ImageView btSupport;
    private CheckBox checkBox;
    @BindView(R.id.dispatch_btn)
    ImageView dispatchBtn;
    @BindView(R.id.driver_trips_cards)
    LinearLayout driverTripsCard;
    @BindView(R.id.next_trip_card)
    CardView nextTripCard;
    @BindView(R.id.routeInfoView)
    LinearLayout routeInfoView;
    private List<LatLng> latLngList;
    private User u;
    private boolean sendForceLocation;
    public Break lastBreak;
    private Progress mProgress;

    public void getCurrentTimingAPI() {
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs apis = retrofit.create(RequestAPIs.class);

        apis.getCurrentTimingAPI("JWT " + UserData.getToken(getContext())).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        CheckInOutObject object = response.body();
                        // When the action is "open", only breaks with status "open" count, and the
                        // last one in list order wins. If the list is non-empty but none is open,
                        // lastBreak keeps its previous value.
                        if (object.getAction().equalsIgnoreCase("open")) {
                            if (object.getBreaks() != null && object.getBreaks().size() > 0) {
                                for (int i = 0; i < object.getBreaks().size(); i++) {
                                    if (object.getBreaks().get(i).getStatus().equalsIgnoreCase("open")) {
                                        lastBreak = object.getBreaks().get(i);
                                    }
                                }
                            } else {
                                lastBreak = null;
                            }
                        } else {


                            // Otherwise the last "approved" or "rest" break in list order wins.
                            // Its stop time decides whether it is still shown.
                            if (object.getBreaks() != null && object.getBreaks().size() > 0) {
                                String stopTime = "";
                                for (int i = 0; i < object.getBreaks().size(); i++) {
                                    if (object.getBreaks().get(i).getStatus().equalsIgnoreCase("approved") || object.getBreaks().get(i).getStatus().equalsIgnoreCase("rest")) {
                                        stopTime = object.getBreaks().get(i).getStop();
                                        lastBreak = object.getBreaks().get(i);
                                    }
                                }
                                new DateTime().toDate();
                                // A break whose stop time has already passed is no longer shown
                                if (stopTime != null && !stopTime.isEmpty()) {
                                    try {
                                        // A stop time that cannot be parsed clears the break
                                        // rather than showing it.
                                        Date breakTime = DateUtils.getDateTimeObject(stopTime).toDate();
                                        if (new DateTime().toDate().after(breakTime)) {
                                            lastBreak = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        lastBreak = null;
                                    }
                                } else {
                                    lastBreak = null;
                                }
                            } else {
                                lastBreak = null;
                            }
                        }
                    } else {
                        lastBreak = null;
                    }
                } else {
                    lastBreak = null;
                }
                // Runs after every response path, including unsuccessful and empty ones, so the
                // view always matches lastBreak.
                setBreakView();
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                // A network failure is treated as having no break.
                lastBreak = null;
                setBreakView();
            }
        });
    }

    private long timeInMilliseconds = 0L;
    private long startedTime = 0L;

    private Handler customHandler;
    private java.lang.Runnable updateTimerThread;

    /**
     * Formats a duration rather than a time of day. GMT keeps the local zone offset out of the
     * result, so 5,025,000 ms shows as "01:23:45". HH wraps at 24 hours: 90,000,000 ms (25 h)
     * shows as "01:00:00".
     */
    public String getDateFromMillis(long timeInMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(timeInMillis);
    }

    /**
     * Renders lastBreak. An open break shows its label and start time with no countdown. Any other
     * break counts down to its stop time. Every path that clears lastBreak also hides the view and
     * cancels pending timer callbacks.
     */
    private void setBreakView() {
        if (lastBreak != null) {
            breakView.setVisibility(View.VISIBLE);
            if (lastBreak.getStatus().equalsIgnoreCase("open")) {
                String s = lastBreak.getLabel()
                        + getString(R.string.started_from) + " ";
                try {
                    // setText is inside the try, so a start time that fails to format leaves the
                    // previous text in place.
                    s = s + DateUtils.standardTimeFormatWithCollon(lastBreak.getStart());
                    breakTV.setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                breakTimeTV.setText("");
                // An open break has no countdown, so any pending tick from an earlier break is
                // cancelled.
                if (customHandler != null && updateTimerThread != null) {
                    customHandler.removeCallbacks(updateTimerThread);
                }
            } else {
                String stopTime = lastBreak.getStop();
                new DateTime().toDate();
                if (stopTime != null && !stopTime.isEmpty()) {
                    try {
                        Date breakTime = DateUtils.getDateTimeObject(stopTime).toDate();
                        if (new DateTime().toDate().after(breakTime)) {
                            lastBreak = null;
                            if (breakView != null)
                                breakView.setVisibility(View.GONE);
                            if (customHandler != null && updateTimerThread != null) {
                                customHandler.removeCallbacks(updateTimerThread);
                            }
                        } else {
                            if (lastBreak != null && lastBreak.getStatus().equalsIgnoreCase("rest")) {
                                breakTV.setText(lastBreak.getLabel());
                            } else {
                                breakTV.setText(getString(R.string.on_break));
                            }


                            // Despite its name, startedTime holds the break's stop instant.
                            // timeInMilliseconds is the time still left: a stop at 10:30:00
                            // checked at 10:15:30 gives 870,000 ms, shown as "00:14:30".
                            startedTime = DateUtils.convertStringDateTimeToDateTime(stopTime).getMillis();

                            // Remaining time until the break ends
                            timeInMilliseconds = startedTime - DateTime.now().getMillis();

                            breakTimeTV.setText(getDateFromMillis(timeInMilliseconds));

                            // Posts the timer runnable to run at once. customHandler must already
                            // be set here, because this call is not null-checked like the
                            // removeCallbacks calls.
                            customHandler.postDelayed(updateTimerThread, 0);
                        }
                    } catch (Exception e) {
                        // Any parse failure hides the break view and stops the countdown.
                        e.printStackTrace();
                        lastBreak = null;
                        if (breakView != null)
                            breakView.setVisibility(View.GONE);
                        if (customHandler != null && updateTimerThread != null) {
                            customHandler.removeCallbacks(updateTimerThread);
                        }
                    }
                } else {
                    lastBreak = null;
                    if (breakView != null)
                        breakView.setVisibility(View.GONE);
                    if (customHandler != null && updateTimerThread != null) {
                        customHandler.removeCallbacks(updateTimerThread);
                    }
                }
            }
        } else {
            lastBreak = null;
            if (breakView != null)
                breakView.setVisibility(View.GONE);
            if (customHandler != null && updateTimerThread != null) {
                customHandler.removeCallbacks(updateTimerThread);
            }
        }
    }


    @BindView(R.id.fake_loc)
    RelativeLayout fakeLocation;

    /**
     * Rebuilds the whole dashboard on every resume. All listeners, flags and visibilities are set
     * again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume.
        sendForceLocation = true;
        WebIO.getInstance().addEvent("driverDashboard", dashboardCountersListeners);
        if (getContext() != null) {
            getDashboardCounters(LocationUtils.getLastKnownLocation(getContext()).getLatitude(), LocationUtils.getLastKnownLocation(getContext()).getLongitude());
        }
        isCreate = true;
        is1stZoom = false;
        isZoom = true;
        callAll(true);
        ((MainScreenActivity) getActivity()).tooleBarVisiblity(false);
        if (isNavigaionCheck) {
            if (checkBox != null)
                checkBox.setChecked(true);
        }
        showNotificationIcon();
        // All cards are hidden first; the role branch below shows again only what applies.
        nextTripCard.setVisibility(View.GONE);
        driverTripsCard.setVisibility(View.GONE);
        routeInfoView.setVisibility(View.GONE);
        companyCountersView.setVisibility(View.GONE);
        // The check-in/out button is shown only when the driver company's isTime() is true.
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime()) {
            checkin_checkout_btn.setVisibility(View.VISIBLE);
        } else {
            checkin_checkout_btn.setVisibility(View.GONE);
        }
        ctcCheckbox.setVisibility(View.GONE);
        // u is dereferenced here without a null check, so it must be set before resume.
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            WebIO.getInstance().addEvent("companyTripTypes", companyTripsCountListeners);
            companyCountersView.setVisibility(View.VISIBLE);
            getCompanyTripsCounters();
            getDispatchNotifications();
            btSupport.setVisibility(View.VISIBLE);
            newsEmoji.setVisibility(View.GONE);
            // The news feed toggle defaults to on when no preference is saved.
            boolean isNewsFeedOn = SharedPrefers.getBoolean(getContext(), "prefNewsFeed", true);
            newsEmoji.setChecked(isNewsFeedOn);
            if (isNewsFeedOn) {
                slideRightNews(newsView);
            } else {
                slideLeftNews(newsView);
            }
            getMarkedTrips();
            getExpiringTrips();
            // The news view appears only when the toggle is checked and there is at least one
            // notification.
            if (newsEmoji.isChecked() && newsList != null && newsList.size() > 0) {
                newsView.setVisibility(View.VISIBLE);
            } else {
                newsView.setVisibility(View.GONE);
            }
            btFilter.setVisibility(View.VISIBLE);
            // Dispatchers emit the assign list only while showAssignedCountToDispatcher is set;
            // other roles always emit it.
            if (showAssignedCountToDispatcher) {
                emitAssignList();
            }
        } else {
            ctcCheckbox.setVisibility(View.GONE);
            dispatchBtn.setVisibility(View.GONE);
            btFilter.setVisibility(View.GONE);
            newsView.setVisibility(View.GONE);
            newsEmoji.setVisibility(View.GONE);
            btSupport.setVisibility(View.GONE);
            driverTripsCard.setVisibility(View.GONE);
            emitAssignList();
        }
        // Setting the listener again on each resume replaces the previous one. The preference is
        // saved before the panel slides, so the next resume restores this state.
        newsEmoji.setOnCheckedChangeListener((b, isChecked) -> {
            SharedPrefers.saveBoolean(getContext(), "prefNewsFeed", isChecked);
            if (isChecked) {
                slideRightNews(newsView);
            } else {
                slideLeftNews(newsView);
            }
        });
        // The fake-location banner defaults to hidden.
        if (SharedPrefers.getBoolean(getContext(), "fake_location", false)) {
            fakeLocation.setVisibility(View.VISIBLE);
        } else {
            fakeLocation.setVisibility(View.GONE);
        }
        // Redraws from the cached lastBreak without a network call.
        setBreakView();
        // Posts only when something is subscribed, so the event is not sent with no receiver.
        if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
            EventBus.getDefault().post(new RefreshDriverTodayManifest());
        }
    }

    @BindView(R.id.bt_filter)
    ImageView btFilter;
    private boolean isZoom = true;
    private boolean is1stZoom = false;
    private boolean showAssignedCountToDispatcher = true;
    private boolean isNavigaionCheck = false;

    /**
     * Sends an empty payload. The reply goes to companyTripsCountListeners, which onResume
     * registers.
     */
    public void getCompanyTripsCounters() {
        JSONObject assignedObject = new JSONObject();
        WebIO.getInstance().emit("companyTripTypes", assignedObject);
    }

    private List<CtcMarketObject> ctcMarketObjectList;
    @BindView(R.id.ctc_checkbox)
    AppCompatCheckBox ctcCheckbox;
    @BindView(R.id.companyCountersView)
    LinearLayout companyCountersView;

    private boolean isCreate = true;
    private FixBugListener dashboardCountersListeners;
    private FixBugListener companyTripsCountListeners;

    private void loadCtcMarketplace(boolean showProgress) {
        if (mProgress != null && showProgress) {
            mProgress.show();
        }
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs apis = retrofit.create(RequestAPIs.class);
        apis.getCtcMarketplaceTrips("JWT " + UserData.getToken(requireContext())).enqueue(new Callback<List<CtcMarketObject>>() {
            @Override
            public void onResponse(@NonNull Call<List<CtcMarketObject>> call, @NonNull Response<List<CtcMarketObject>> response) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // Both lists are replaced first, so an unsuccessful or empty response leaves no
                // marketplace trips.
                allCtcMarketObjectList = new ArrayList<>();
                ctcMarketObjectList = new ArrayList<>();
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    allCtcMarketObjectList = response.body();
                }
                // Marketplace markers are drawn only when the "prefIsCtcMarkers" preference is on
                // and the driver company's isCTC() is true.
                if (SharedPrefers.getBoolean(getContext(), "prefIsCtcMarkers", false) && u != null && u.getDriverCompany() != null && u.getDriverCompany().isCTC()) {
                    setCTCTripsData();
                } else {
                    if (ctcTripsMarkers != null) {
                        if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
                            for (int i = 0; i < ctcMarketObjectList.size(); i++) {
                                Marker marker = ctcTripsMarkers.get(ctcMarketObjectList.get(i).getTripLegId());
                                if (marker != null) {
                                    if (latLngList != null && latLngList.size() > 0) {
                                        latLngList.remove(marker.getPosition());
                                    }
                                    marker.remove();
                                    ctcTripsMarkers.remove(ctcMarketObjectList.get(i).getTripLegId());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CtcMarketObject>> call, @NonNull Throwable t) {
                t.printStackTrace();
                // With markers enabled, redrawing from empty lists removes the markers left over
                // from earlier data.
                if (SharedPrefers.getBoolean(getContext(), "prefIsCtcMarkers", false) && u != null && u.getDriverCompany() != null && u.getDriverCompany().isCTC()) {
                    allCtcMarketObjectList = new ArrayList<>();
                    ctcMarketObjectList = new ArrayList<>();
                    setCTCTripsData();
                } else {
                    // Markers are removed using the old filtered list. The lists are cleared only
                    // after that, or the markers could no longer be found by trip leg id.
                    if (ctcTripsMarkers != null) {
                        if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
                            for (int i = 0; i < ctcMarketObjectList.size(); i++) {
                                Marker marker = ctcTripsMarkers.get(ctcMarketObjectList.get(i).getTripLegId());
                                if (marker != null) {
                                    if (latLngList != null && latLngList.size() > 0) {
                                        latLngList.remove(marker.getPosition());
                                    }
                                    marker.remove();
                                    ctcTripsMarkers.remove(ctcMarketObjectList.get(i).getTripLegId());
                                }
                            }
                        }
                    }
                    allCtcMarketObjectList = new ArrayList<>();
                    ctcMarketObjectList = new ArrayList<>();
                }
            }
        });
    }

    private List<CtcMarketObject> allCtcMarketObjectList;
    private HashMap<String, Marker> ctcTripsMarkers;

    /**
     * Removes the markers of the current filtered list from the map, from latLngList and from
     * ctcTripsMarkers, then filters again and adds markers. Removal must happen before
     * filterCTCTripsList replaces ctcMarketObjectList.
     */
    public void setCTCTripsData() {
        if (ctcTripsMarkers != null) {
            if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
                for (int i = 0; i < ctcMarketObjectList.size(); i++) {
                    Marker marker = ctcTripsMarkers.get(ctcMarketObjectList.get(i).getTripLegId());
                    if (marker != null) {
                        if (latLngList != null && latLngList.size() > 0) {
                            // LatLng compares by coordinates, so this removes the first entry at
                            // the same position.
                            latLngList.remove(marker.getPosition());
                        }
                        marker.remove();
                        ctcTripsMarkers.remove(ctcMarketObjectList.get(i).getTripLegId());
                    }
                }
            }
        }
        filterCTCTripsList();
    }

    // Keeps only the marketplace trips whose service time is less than two days away
    private void filterCTCTripsList() {
        // Both formats parse in the device's default time zone.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        Calendar today = Calendar.getInstance();
        ctcMarketObjectList = new ArrayList<>();
        if (allCtcMarketObjectList != null && allCtcMarketObjectList.size() > 0) {
            for (int i = 0; i < allCtcMarketObjectList.size(); i++) {
                String dateOfService = allCtcMarketObjectList.get(i).getDateOfService();
                // A missing, empty, "null" or "n/a" pickup time falls back to "00:00".
                String pickupTime = allCtcMarketObjectList.get(i).getPickupTime() != null && !allCtcMarketObjectList.get(i).getPickupTime().isEmpty() && !allCtcMarketObjectList.get(i).getPickupTime().equalsIgnoreCase("null") && !allCtcMarketObjectList.get(i).getPickupTime().equalsIgnoreCase("n/a") ? allCtcMarketObjectList.get(i).getPickupTime() : "00:00";
                try {
                    Date serviceDate = originalFormat.parse(dateOfService);
                    Date pickupTimeObj = time.parse(pickupTime);
                    Calendar timePickup = Calendar.getInstance();
                    timePickup.setTime(pickupTimeObj);
                    Calendar serviceTime = Calendar.getInstance();
                    serviceTime.setTime(serviceDate);
                    // Takes the day from dateOfService and the clock time from the pickup. A
                    // service date at 00:00 with pickup "14:05" gives that day at 14:05:00.
                    // Seconds are always 0 because the "HH:mm" format has none.
                    serviceTime.set(Calendar.HOUR_OF_DAY, timePickup.get(Calendar.HOUR_OF_DAY));
                    serviceTime.set(Calendar.MINUTE, timePickup.get(Calendar.MINUTE));
                    serviceTime.set(Calendar.SECOND, timePickup.get(Calendar.SECOND));
                    serviceTime.set(Calendar.MILLISECOND, 0);
                    if (DateUtils.daysBetween(today.getTime(), serviceTime.getTime()) < 2) {
                        ctcMarketObjectList.add(allCtcMarketObjectList.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Markers are added even when the filtered list is empty.
        addCTCTripsMarkers();
    }

    @BindView(R.id.news_emoji)
    CheckBox newsEmoji;
    @BindView(R.id.news_view)
    RelativeLayout newsView;
    private List<DispatchNoti> newsList;

}
