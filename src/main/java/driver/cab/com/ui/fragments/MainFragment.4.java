package driver.cab.com.ui.fragments;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import butterknife.ButterKnife;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.response.DashboardResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CtcTripDialog;
import driver.cab.com.dialog.MapFilterDialog;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hosts the main screen and acts as the callback for the map, the network receiver, a toggle, the
 * car-marker handler and each of the trip dialogs, so each of those interfaces is answered by this
 * one instance.
 */
public class MainFragment extends Fragment implements
        OnMapReadyCallback,
        View.OnClickListener,
        GoogleMap.OnMarkerClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        CompoundButton.OnCheckedChangeListener,
        ReadyTripDialog.ReadyTripDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,
        CarAnimationHandler.MyMarkerClickListener,
        MapFilterDialog.MapFilterDialogClickListener,
        TourDialog.TourDialogClickListener,
        CtcTripDialog.CtcTripDialogClickListener {

    private FixBugListener cancelTripListener;
    private FixBugListener activeTripsListener;

    /**
     * Picks the server version for this build's package, then either forces a store update, shows
     * a soft reminder at most once per calendar day, or does nothing. A failure anywhere in the
     * check is only logged, and the screen carries on with no prompt.
     */
    private void checkVersionCode(DashboardResponse response) {
        try {
            if (response != null && response.getAndroid() != null) {
                // The only source of PackageManager.NameNotFoundException in this method, caught
                // below.
                final int versionCode = Utils.getVersionCode(getContext());

                // All eleven values are parsed before the package is matched. A missing or
                // non-numeric value for any one build ends the check for every build, not just its
                // own.
                final int versionMain = Integer.parseInt(response.getAndroid().getVersion());
                final int versionLti = Integer.parseInt(response.getAndroid().getVersionLTI());
                final int versionOnsite = Integer.parseInt(response.getAndroid().getVersionOnsite());
                final int versionOptimumCare = Integer.parseInt(response.getAndroid().getVersionOptimumCare());
                final int versionRideNSafe = Integer.parseInt(response.getAndroid().getVersionRideNSafe());
                final int versionLovejoy = Integer.parseInt(response.getAndroid().getVersionLovejoy());
                final int versionPeakElite = Integer.parseInt(response.getAndroid().getVersionPeakElite());
                final int versionCommunityTrans = Integer.parseInt(response.getAndroid().getVersionCommunityTrans());
                final int versionActivusTransport = Integer.parseInt(response.getAndroid().getVersionActivusTransport());
                final int versionHurricane = Integer.parseInt(response.getAndroid().getVersionHurricane());
                final int versionEleet = Integer.parseInt(response.getAndroid().getVersionEleet());
                // Parsed only to validate the value; a bad value ends the check
                Integer.parseInt(response.getAndroid().getVersionAwmt());
                // Branches test substrings of the package name in this order, and the first match
                // wins. A package name with none of these substrings gets no prompt at all.
                if (getContext().getPackageName().contains("aero1")) {
                    // Local trips are read before the condition. Both null and an empty list count
                    // as "no trips".
                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    //Main App
                    if (response.getAndroid().isForceUpdate() && versionCode < versionMain && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionMain) {
                        // With no stored value the default 0 gives the epoch day, which never
                        // equals today, so the first check always shows the reminder. This method
                        // only reads the key, so the once-per-day limit depends on whatever writes
                        // it.
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        // Both dates are reduced to their day part before the millisecond
                        // comparison. A reminder stored at 09:00 today therefore matches 18:00
                        // today, while one stored yesterday at 23:59 does not.
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("lovetransit")) {
                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    // From here on each branch repeats the main-app rule exactly, swapping in its
                    // own server version, so a change to the rule must be made in every branch.
                    if (response.getAndroid().isForceUpdate() && versionCode < versionLti && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionLti) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("onsitetrans")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionOnsite && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionOnsite) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("optimumcaretrans")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionOptimumCare && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionOptimumCare) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("ridensafe")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionRideNSafe && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionRideNSafe) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("lovejoy")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionLovejoy && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionLovejoy) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("peakelite")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionPeakElite && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionPeakElite) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("communitytrans")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionCommunityTrans && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionCommunityTrans) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("activustransport")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionActivusTransport && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionActivusTransport) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("hurricanetransport")) {


                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionHurricane && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if ((versionCode < versionHurricane)) {

                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("eleettransport")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionEleet && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if ((versionCode < versionEleet)) {

                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Also catches the NumberFormatException from any parse, and the NullPointerException
            // from getContext() returning null if the fragment is no longer attached.
            e.printStackTrace();
        }
    }

    /**
     * Matches a trip to a job key without regard to case. Returns false, never throws, when the
     * trip is null, when its job id is null (the exception is caught), or when the key is null.
     */
    public static boolean haveSameJOb(TripObject newTrip, String key) {
        if (newTrip == null) return false;
        try {
            return newTrip.getJobId().equalsIgnoreCase(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Socket events are registered on every start, each with its own listener field. The same
        // instances must be passed when they are removed, or the handlers stay attached.
        WebIO.getInstance().addEvent("driverActiveTripsv2", activeTripsListener);
        WebIO.getInstance().addEvent("updateAssignedJob", cancelTripListener);
        List<String> values = new ArrayList<>();
        values.add("test");
    }

    /**
     * The host activity must be a MainScreenActivity with a support action bar, or the cast and
     * title call fail before the layout is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainScreenActivity) getActivity()).getSupportActionBar().setTitle(" ");
        View v = inflater.inflate(R.layout.fragment_main_reskin, container, false);
        // Binds the annotated view fields to this fragment from the inflated layout, so those
        // fields are usable only after this call.
        ButterKnife.bind(this, v);
        return v;
    }
}
