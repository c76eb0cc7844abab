/*
 * Holds static helpers only: each builds an explicit Intent through screen(), puts the extras the
 * receiving screen reads and starts it, either plainly or for a result with one of the private
 * request codes. A caller's onActivityResult must compare against the same value. Extras shared by
 * several launchers are gathered in the private builders feedBackIntent, signatureIntent,
 * forwardTripIntent, mapIntent and marketplaceIntent, and the public overloads add their own keys
 * on top. The keys are plain strings or constants of CommonKeys and of the receiving classes, so
 * changing a key here needs the same change where it is read.
 */
package driver.cab.com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.dropin.DropInRequest;
import com.google.gson.Gson;

import driver.cab.com.communication.models.User;
import driver.cab.com.AccidentialReoprtingModule.activities.BasicInfoActivity;
import driver.cab.com.AccidentialReoprtingModule.activities.DriverAccountOfAccidentActivity;
import driver.cab.com.DispatcherModule.ui.TakePictureForCancel;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriverProfileInfoActivity;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriverTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriversListActivity;
import driver.cab.com.DispatcherModule.ui.activities.AddDriverActivity;
import driver.cab.com.DispatcherModule.ui.activities.AlcMarketplaceActivity;
import driver.cab.com.DispatcherModule.ui.activities.AllTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.ApproachingTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.CorporateTripsAckActivity;
import driver.cab.com.DispatcherModule.ui.activities.CreateNEMTTripActivity;
import driver.cab.com.DispatcherModule.ui.activities.CtcMarketplaceActivity;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.DispatcherModule.ui.activities.FleetActivity;
import driver.cab.com.DispatcherModule.ui.activities.ForwardedTripsListActivity;
import driver.cab.com.DispatcherModule.ui.activities.FutureTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.MarkedReadyTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.NotificationActivity;
import driver.cab.com.DispatcherModule.ui.activities.PastTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.PrivatePayTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.TripsInProgressActivity;
import driver.cab.com.DispatcherModule.ui.activities.VehicleCameraActivity;
import driver.cab.com.DispatcherModule.ui.activities.ViewDriverDetailsActivity;
import driver.cab.com.DynamicFareModule.ui.CompanyDynamicFarePaymentActivity;
import driver.cab.com.DynamicFareModule.ui.DropTypeActivity;
import driver.cab.com.DynamicFareModule.ui.NormalDynamicFarePaymentActivity;
import driver.cab.com.DynamicFareModule.ui.TripDynamicFareDetailActivity;
import driver.cab.com.DynamicFareModule.ui.UpdateSignatureActivity;
import driver.cab.com.DynamicFareModule.ui.UpfrontDynamicFareActivity;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.checkin_checkout.AmendmentsActivity;
import driver.cab.com.checkin_checkout.AmendmentsListActivity;
import driver.cab.com.checkin_checkout.CheckinCheckoutActivity;
import driver.cab.com.checkin_checkout.TimeInOutListActivity;
import driver.cab.com.farmout.FarmoutEnrouteActivity;
import driver.cab.com.farmout.FarmoutTripDetailsActivity;
import driver.cab.com.grievanceReport.GrievanceReportActivity;
import driver.cab.com.line_trips.LineTripsActivity;
import driver.cab.com.maintenance.MaintenanceActivity;
import driver.cab.com.maintenance.MaintenanceStatsActivity;
import driver.cab.com.maintenance.ServicesRequiredActivity;
import driver.cab.com.protips.ImageViewerActivity;
import driver.cab.com.surveillanceCamera.DriverCameraHistoryActivity;
import driver.cab.com.trips_calendar.TripsCalendarActivity;
import driver.cab.com.trips_route.TripsRouteActivity;
import driver.cab.com.ui.ActiveAssistMapActivity;
import driver.cab.com.ui.ActiveTripsActivity;
import driver.cab.com.ui.AddTollActivity;
import driver.cab.com.ui.AssignTripDetailActivity;
import driver.cab.com.ui.ChatActivity;
import driver.cab.com.ui.CompanyDriverOnWayActivity;
import driver.cab.com.ui.CompanySignatureActivity;
import driver.cab.com.ui.CreateUrgentTripsActivity;
import driver.cab.com.ui.DeliverySignatureActivity;
import driver.cab.com.ui.DriverChatActivity;
import driver.cab.com.ui.DriverOnWayActivity;
import driver.cab.com.ui.DriverQrCodeActivity;
import driver.cab.com.ui.DriverSignatureActivity;
import driver.cab.com.ui.EscortSignatureActivity;
import driver.cab.com.ui.FinishConfirmationActivity;
import driver.cab.com.ui.ForwardTripActivity;
import driver.cab.com.ui.GetSupportFragment;
import driver.cab.com.ui.GoToStoreActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.MarketplaceDetailsActivity;
import driver.cab.com.ui.OffRecordAssignedTripsActivity;
import driver.cab.com.ui.ReciptActivity;
import driver.cab.com.ui.UpFrontPaymentActivity;
import driver.cab.com.ui.UrgentTripDetailsActivity;
import driver.cab.com.ui.WebViewActivity;
import driver.cab.com.ui.fragments.DailyEarningsActivity;
import driver.cab.com.vehicle_inspection.VehicleInspectionActivity;
import driver.cab.com.vehicle_inspection.VehicleInspectionListActivity;
import driver.cab.com.vehicle_maintenance.ui.AddExpensesActivity;
import driver.cab.com.vehicle_maintenance.ui.AddGasolineActivity;
import driver.cab.com.vehicle_maintenance.ui.AddServiceActivity;
import driver.cab.com.vehicle_maintenance.ui.MaintenanceDetailsActivity;
import driver.cab.com.waypoints.WayPointsActivity;

/**
 * Opens the app's screens with the extras each of them reads. The screens are named by class
 * name, so this class does not depend on them; the keys are the ones the receiving screens use.
 */
public class ActivityUtils {

    /**
     * ForwardTripActivity.REQUEST_RESULT: the forward screen's result, on which the trip lists
     * reload.
     */
    private static final int REQUEST_FORWARD_TRIP = 4447;
    /**
     * MapActivity.REQUEST_MAP_CODE and REQUEST_MAP_CODE_CURRENT.
     */
    private static final int REQUEST_MAP = 3452;
    /**
     * The current-location and stop picks share this code, which is how a caller's
     * onActivityResult tells them apart from a plain pick on REQUEST_MAP.
     */
    private static final int REQUEST_MAP_CURRENT = 3992;
    /**
     * AddTollActivity.REQUEST_RESULT and UpFrontPaymentActivity.REQUEST_RESULT.
     */
    private static final int REQUEST_TOLL = 2874;
    /**
     * Started from a Fragment, so the result reaches that fragment's onActivityResult under this
     * code.
     */
    private static final int REQUEST_UP_FRONT_FARE = 2234;
    /**
     * AddTollActivity's request code for the escort's signature.
     */
    private static final int REQUEST_ESCORT_SIGNATURE = 123;
    /**
     * The dispatcher lists' picture-cancel result (33100 in their onActivityResult).
     */
    private static final int REQUEST_CANCEL_PICTURE = 33100;
    /**
     * UpfrontDynamicFareActivity.REQUEST_RESULT.
     */
    private static final int REQUEST_UP_DYNAMIC_FARE = 2235;
    /**
     * The Braintree drop-in payment screen started by startBrainTree returns its result to that
     * activity's onActivityResult under this code.
     */
    private static final int REQUEST_DROP_IN = 4949;

    /**
     * Every launcher goes through here, so each intent is explicit and names a class of this app;
     * no flags or extras are set at this point.
     */
    private static Intent screen(Context context, Class<?> screen) {
        return new Intent(context, screen);
    }

    /* Start, home */

    /**
     * Opens the home screen of the signed-in role: the dispatcher dashboard for dispatchers, the
     * driver's main screen for everyone else. With backToHome the home screen already open is
     * brought back; otherwise the task starts over with it.
     */
    public static void startMainScreen(Context context, boolean backToHome) {
        // A missing profile or a missing role sends the user to the driver's main screen. The role
        // check ignores case, so "Dispatcher" also opens the dashboard.
        User user = UserData.getProfileInfo(context);
        boolean isDispatcher = user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher");
        Intent intent = screen(context, isDispatcher ? DispatcherDashboardActivity.class
                : MainScreenActivity.class);
        if (backToHome) {
            // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing home instance and
            // delivers the intent to that instance instead of creating a new one. NEW_TASK allows
            // calling from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            // CLEAR_TASK together with NEW_TASK removes every screen of the task first, so the
            // home screen becomes the only one, and Back from it leaves the app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Back to the dispatcher dashboard, closing the dispatcher screens above it.
     */
    public static void startDispatcherDashboardActivity(Context context) {
        Intent intent = screen(context, DispatcherDashboardActivity.class);
        // With no dashboard in the back stack, CLEAR_TOP has nothing to clear and a new dashboard
        // is simply started on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The app update prompt; a forced update cannot be put off (GoToStoreFragment.KEY_FORCED).
     */
    public static void startGoToStore(Context context, boolean forced) {
        Intent intent = screen(context, GoToStoreActivity.class);
        intent.putExtra("isForced", forced);
        context.startActivity(intent);
    }

    /**
     * The launchers that put no extras only build the explicit intent and start it from the given
     * context.
     */
    public static void startDriverQrCode(Context context) {
        context.startActivity(screen(context, DriverQrCodeActivity.class));
    }

    public static void startDriverSignatureActivity(Context context) {
        context.startActivity(screen(context, DriverSignatureActivity.class));
    }

    public static void startCheckinCheckoutActivity(Context context, boolean backToTrip) {
        Intent intent = screen(context, CheckinCheckoutActivity.class);
        // Only this flag is passed; no trip id goes with it.
        intent.putExtra("key_back_2_trip", backToTrip);
        context.startActivity(intent);
    }

    public static void startAmendmentsListActivity(Context context) {
        context.startActivity(screen(context, AmendmentsListActivity.class));
    }

    public static void startAmendmentsActivity(Context context) {
        context.startActivity(screen(context, AmendmentsActivity.class));
    }

    public static void startTimeInOutListActivity(Context context) {
        context.startActivity(screen(context, TimeInOutListActivity.class));
    }

    /* Driver trips */

    public static void startActiveTripsScreen(Context context) {
        context.startActivity(screen(context, ActiveTripsActivity.class));
    }

    public static void startTripsRouteScreen(Context context) {
        context.startActivity(screen(context, TripsRouteActivity.class));
    }

    public static void startWayPointsScreen(Context context) {
        context.startActivity(screen(context, WayPointsActivity.class));
    }

    /**
     * The trips of one group; LineTripsFragment reads "groupId".
     */
    public static void startLineTripsScreen(Context context, String groupId) {
        Intent intent = screen(context, LineTripsActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    public static void startTripsCalendarScreen(Context context) {
        context.startActivity(screen(context, TripsCalendarActivity.class));
    }

    /**
     * The trip detail screen; "_tag" makes its Back return to the screen that opened it. The
     * list position is not used by the detail screen.
     */
    public static void startAssignJobDetail(Context context, String assignId, boolean forcedAcceptTrips, int position) {
        startAssignJobDetailNew(context, assignId, forcedAcceptTrips);
    }

    /**
     * The trip id goes under "_id", the same literal key marketplaceIntent uses for a different
     * screen, so each screen reads it under that name.
     */
    public static void startAssignJobDetailNew(Context context, String assignId, boolean forcedAcceptTrips) {
        Intent intent = screen(context, AssignTripDetailActivity.class);
        intent.putExtra("_id", assignId);
        intent.putExtra("_forced_accept_trips", forcedAcceptTrips);
        intent.putExtra("_tag", true);
        context.startActivity(intent);
    }

    /**
     * Keys are UrgentTripDetailsActivity.PARCELABLE_DATA, FROM_UPCOMMING_ASSINED_TRIP,
     * FROM_OFFERED_ASSINED_TRIP and FROM_MARKET_PLACE.
     */
    public static void startUrgentTripDetailActivity(Context context, Parcelable serverFareCalculation, boolean fromUpcomingAssignedTrip,
                                                     boolean fromOfferedAssignedTrip, boolean fromMarketPlace) {
        Intent intent = screen(context, UrgentTripDetailsActivity.class);
        intent.putExtra(UrgentTripDetailsActivity.PARCELABLE_DATA, serverFareCalculation);
        intent.putExtra(UrgentTripDetailsActivity.FROM_UPCOMMING_ASSINED_TRIP, fromUpcomingAssignedTrip);
        intent.putExtra(UrgentTripDetailsActivity.FROM_OFFERED_ASSINED_TRIP, fromOfferedAssignedTrip);
        intent.putExtra(UrgentTripDetailsActivity.FROM_MARKET_PLACE, fromMarketPlace);
        context.startActivity(intent);
    }

    /**
     * For a trip opened from none of the three sources: all three flags are sent as false instead
     * of being left out.
     */
    public static void startUrgentTripDetailActivity(Context context, Parcelable serverFareCalculation) {
        startUrgentTripDetailActivity(context, serverFareCalculation, false, false, false);
    }

    public static void startDriverOnWayScreen(Context context, String jobId, String jobType) {
        Intent intent = screen(context, DriverOnWayActivity.class);
        intent.putExtra("jobId", jobId);
        // The job id goes under a literal key and the job type under CommonKeys.KEY_JOB_TYPE; all
        // the on-way launchers use this same pairing.
        intent.putExtra(CommonKeys.KEY_JOB_TYPE, jobType);
        context.startActivity(intent);
    }

    public static void startCompanyDriverOnWayScreen(Context context, String jobId, String jobType, int realOdometer) {
        Intent intent = screen(context, CompanyDriverOnWayActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra(CommonKeys.KEY_JOB_TYPE, jobType);
        // The odometer value travels as an int under "real_odometer", so a value with a fraction
        // must be turned into a whole number before the call.
        intent.putExtra("real_odometer", realOdometer);
        context.startActivity(intent);
    }

    /**
     * As startCompanyDriverOnWayScreen, with the time the trip was marked ready (no screen reads it
     * yet).
     */
    public static void startCompanyDriverOnWayScreenWithReadySince(Context context, String jobId, String jobType, int realOdometer, String readySince) {
        Intent intent = screen(context, CompanyDriverOnWayActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra(CommonKeys.KEY_JOB_TYPE, jobType);
        intent.putExtra("real_odometer", realOdometer);
        intent.putExtra("readySince", readySince);
        context.startActivity(intent);
    }

    /**
     * For callers holding only the application context, which needs a new task.
     */
    public static void startCompanyDriverOnWayScreenWithFlag(Context context, String jobId, String jobType) {
        Intent intent = screen(context, CompanyDriverOnWayActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra(CommonKeys.KEY_JOB_TYPE, jobType);
        // Unlike the other two company on-way launchers, this one puts no "real_odometer" extra,
        // so the screen gets its default for a missing int.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActiveAssistMapScreen(Context context, Parcelable activeAssist, String jobId) {
        Intent intent = screen(context, ActiveAssistMapActivity.class);
        intent.putExtra("active_assist", activeAssist);
        intent.putExtra("jobId", jobId);
        context.startActivity(intent);
    }

    /**
     * The receiving screen shows the fare and payment; copay and the odometer flag go with it.
     */
    public static void startFinishConfirmationActivity(Context context, String jobId, String jobType, double copay, boolean isOdometer) {
        Intent intent = screen(context, FinishConfirmationActivity.class);
        // The job id goes under "data1", the same key the receipt, fare and signature launchers
        // use for it.
        intent.putExtra("data1", jobId);
        intent.putExtra(CommonKeys.KEY_JOB_TYPE, jobType);
        intent.putExtra(CommonKeys.KEY_COPAY, copay);
        intent.putExtra(CommonKeys.KEY_ODO, isOdometer);
        context.startActivity(intent);
    }

    /**
     * Receipt of a hail, take-me-home or normal trip.
     */
    public static void startReceiptActivity(Context context, String jobId) {
        Intent intent = screen(context, NormalDynamicFarePaymentActivity.class);
        intent.putExtra("data1", jobId);
        context.startActivity(intent);
    }

    /**
     * Receipt of a company (priority, cooperate or assigned) trip.
     */
    public static void startCompanyReceiptActivity(Context context, String jobId, String jobType) {
        Intent intent = screen(context, CompanyDynamicFarePaymentActivity.class);
        intent.putExtra("data1", jobId);
        intent.putExtra(CommonKeys.KEY_JOB_TYPE, jobType);
        context.startActivity(intent);
    }

    /**
     * The paid trip's receipt with the feedback buttons. Keys are ReciptActivity's KEY_*.
     */
    public static void startFeedBackActivity(Context context, String jobId, String paymentType, String totalFare,
                                             String customerNumber, String jobType) {
        // The five-field receipt, with no track id or creation time; the two overloads below add
        // those to the same base intent.
        context.startActivity(feedBackIntent(context, jobId, paymentType, totalFare, customerNumber, jobType));
    }

    public static void startFeedBackActivity(Context context, String jobId, String paymentType, String totalFare,
                                             String customerNumber, String jobType, String trackId, String created) {
        Intent intent = feedBackIntent(context, jobId, paymentType, totalFare, customerNumber, jobType);
        intent.putExtra(ReciptActivity.KEY_JOB_TRACK_ID, trackId);
        intent.putExtra(ReciptActivity.KEY_JOB_CREADTED_TIME, created);
        context.startActivity(intent);
    }

    /**
     * Puts the company type on top of the extras of the eight-argument variant; otherwise the two
     * are the same.
     */
    public static void startFeedBackActivityNew(Context context, String jobId, String paymentType, String totalFare,
                                                String customerNumber, String jobType, String trackId, String created, String companyType) {
        Intent intent = feedBackIntent(context, jobId, paymentType, totalFare, customerNumber, jobType);
        intent.putExtra(ReciptActivity.KEY_JOB_TRACK_ID, trackId);
        intent.putExtra(ReciptActivity.KEY_JOB_CREADTED_TIME, created);
        intent.putExtra(ReciptActivity.KEY_COMPANY_TYPE, companyType);
        context.startActivity(intent);
    }

    /**
     * The shared base of the three feedback launchers. The job type goes under
     * ReciptActivity.KEY_JOB_TYPE here, not under CommonKeys.KEY_JOB_TYPE as in the other
     * builders, so the receipt screen has to read that constant.
     */
    private static Intent feedBackIntent(Context context, String jobId, String paymentType, String totalFare,
                                         String customerNumber, String jobType) {
        Intent intent = screen(context, ReciptActivity.class);
        intent.putExtra("data1", jobId);
        intent.putExtra(ReciptActivity.KEY_PAYMENT_TYPE, paymentType);
        intent.putExtra(ReciptActivity.KEY_TOTAL_FARE, totalFare);
        intent.putExtra(ReciptActivity.KEY_CUSTOMER_NUMBER, customerNumber);
        intent.putExtra(ReciptActivity.KEY_JOB_TYPE, jobType);
        return intent;
    }

    /**
     * A past trip's details; a non-empty brokerId is shown in place of the trip's track id.
     */
    public static void startTripDetailActivity(Context context, String jobId, String cancelReason, String brokerId) {
        Intent intent = screen(context, TripDynamicFareDetailActivity.class);
        intent.putExtra("data1", jobId);
        // The cancel reason is put under the key "email", and the detail screen must read it under
        // that same key.
        intent.putExtra("email", cancelReason);
        intent.putExtra("key_broker_id", brokerId);
        context.startActivity(intent);
    }

    /**
     * The escort's signature; AddTollActivity reads it back under "signatureImage" (request 123).
     */
    public static void startEscortSignatureActivity(Activity activity) {
        // This takes an Activity, not a Fragment, so the signature result reaches that activity's
        // own onActivityResult.
        activity.startActivityForResult(screen(activity, EscortSignatureActivity.class), REQUEST_ESCORT_SIGNATURE);
    }

    /**
     * Toll, wait time and stops for a trip; the result comes back on AddTollActivity.REQUEST_RESULT.
     */
    public static void startTollActivityResult(Fragment fragment, String jobType, String jobId) {
        // requireContext throws if the fragment is not attached, so the fragment-based launchers
        // can only be called while the fragment is attached.
        Intent intent = screen(fragment.requireContext(), AddTollActivity.class);
        intent.putExtra(AddTollActivity.JOB_TYPE, jobType);
        intent.putExtra(AddTollActivity.JOB_ID, jobId);
        // Started through the fragment, so the result goes to the fragment's onActivityResult
        // rather than only to its activity's.
        fragment.startActivityForResult(intent, REQUEST_TOLL);
    }

    /**
     * The up-front fare; the result comes back on UpFrontPaymentActivity.REQUEST_RESULT. Keys
     * are that screen's JOB_TYPE, TOLL_FEE, WAIT_TIME, STOPS, IS_FEED_BACK and JOB_ID.
     */
    public static void startUpFareResult(Fragment fragment, String jobType, double tollFee, double waitTime, int stops,
                                         boolean isFeedBack, String jobId) {
        Intent intent = screen(fragment.requireContext(), UpFrontPaymentActivity.class);
        intent.putExtra(UpFrontPaymentActivity.JOB_TYPE, jobType);
        intent.putExtra(UpFrontPaymentActivity.TOLL_FEE, tollFee);
        intent.putExtra(UpFrontPaymentActivity.WAIT_TIME, waitTime);
        intent.putExtra(UpFrontPaymentActivity.STOPS, stops);
        intent.putExtra(UpFrontPaymentActivity.IS_FEED_BACK, isFeedBack);
        intent.putExtra(UpFrontPaymentActivity.JOB_ID, jobId);
        // The job id is put last under JOB_ID, after the fare inputs; order does not matter to the
        // Bundle, only the keys do.
        fragment.startActivityForResult(intent, REQUEST_UP_FRONT_FARE);
    }

    /**
     * The up-front fare of a dynamic-fare trip with its current toll, wait time, stops and escort;
     * the result comes back on UpfrontDynamicFareActivity.REQUEST_RESULT.
     */
    public static void startUpDynamicFareResult(Fragment fragment, String jobType, double tollFee, double waitTime, int stops,
                                                boolean isFeedBack, String jobId, String escortName, String escortRelation,
                                                String escortSignature, ArrayList<? extends Parcelable> stopDetails) {
        Intent intent = screen(fragment.requireContext(), UpfrontDynamicFareActivity.class);
        // Unlike startUpFareResult, this launcher uses short literal keys such as "tol", "waijt"
        // and "stip", together with "data1" for the job. The reading screen has to match them
        // character for character.
        intent.putExtra(CommonKeys.KEY_JOB_TYPE, jobType);
        intent.putExtra("tol", tollFee);
        intent.putExtra("waijt", waitTime);
        intent.putExtra("stip", stops);
        intent.putExtra("is_feed_back", isFeedBack);
        intent.putExtra("data1", jobId);
        intent.putExtra("name", escortName);
        intent.putExtra("relation", escortRelation);
        intent.putExtra("escort_sign", escortSignature);
        // putParcelableArrayListExtra takes an ArrayList of Parcelable subtypes, which is why the
        // parameter is typed with a wildcard.
        intent.putParcelableArrayListExtra("Stopsloc", stopDetails);
        fragment.startActivityForResult(intent, REQUEST_UP_DYNAMIC_FARE);
    }

    /* Sign-off at the end of a trip or on cancellation (CompanySignatureActivity) */

    public static void startCompanySignatureActivity(Context context, String jobId, String jobType, double copay) {
        // The same as the New variant with the odometer flag set to false.
        context.startActivity(signatureIntent(context, jobId, jobType, copay, false));
    }

    public static void startCompanySignatureActivityNew(Context context, String jobId, String jobType, double copay, boolean isOdometer) {
        context.startActivity(signatureIntent(context, jobId, jobType, copay, isOdometer));
    }

    /**
     * Drivers of a medical-type company with a state code pick the drop-off type first
     * (DropTypeActivity, which then opens the signature screen); everyone else signs at once.
     */
    public static void startCompanySignatureActivityNewWithTypeDialog(Activity activity, Context context, String jobId, String jobType,
                                                                      double copay, boolean isOdometer) {
        User user = UserData.getUser(context);
        // All of these must hold for the drop-type step: a user, a company, a non-empty state code
        // and a medical-type company. A medical company without a state code, for example, goes
        // straight to signing.
        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().getStateCode() != null
                && !user.getDriverCompany().getStateCode().isEmpty() && user.getDriverCompany().isMedicalType()) {
            // DropTypeActivity gets the same four extras signatureIntent would put, so it has what
            // the signature screen needs when it opens it.
            Intent intent = screen(context, DropTypeActivity.class);
            intent.putExtra("data1", jobId);
            intent.putExtra(CommonKeys.KEY_JOB_TYPE, jobType);
            intent.putExtra(CommonKeys.KEY_COPAY, copay);
            intent.putExtra(CommonKeys.KEY_ODO, isOdometer);
            activity.startActivity(intent);
        } else {
            startCompanySignatureActivityNew(activity, jobId, jobType, copay, isOdometer);
        }
    }

    /**
     * A trip finished ahead of its last stop (is_advance); doNotRemoveStack keeps the calling
     * screen open behind it.
     */
    public static void startAdvanceCompanySignatureActivity(Context context, String jobId, String jobType, double copay,
                                                            boolean isOdometer, boolean doNotRemoveStack) {
        // Built on signatureIntent, with is_advance set to true and the stack flag added on top.
        Intent intent = signatureIntent(context, jobId, jobType, copay, isOdometer);
        intent.putExtra("is_advance", true);
        intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, doNotRemoveStack);
        context.startActivity(intent);
    }

    /**
     * The cancellation sign-off; a non-empty reason puts the screen in cancel mode.
     */
    public static void startCompanySignatureActivityForCancel(Context context, String jobId, String reason, boolean doNotRemoveStack) {
        Intent intent = screen(context, CompanySignatureActivity.class);
        intent.putExtra("data1", jobId);
        // The job type is put as an empty string rather than left out, and no copay or odometer
        // extras are put, so the screen's getters return their defaults for those.
        intent.putExtra(CommonKeys.KEY_JOB_TYPE, "");
        intent.putExtra("key_reason", reason);
        intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, doNotRemoveStack);
        context.startActivity(intent);
    }

    /**
     * Shared by every signing launcher except the cancel one: job id under "data1", then job type,
     * copay and the odometer flag under CommonKeys constants.
     */
    private static Intent signatureIntent(Context context, String jobId, String jobType, double copay, boolean isOdometer) {
        Intent intent = screen(context, CompanySignatureActivity.class);
        intent.putExtra("data1", jobId);
        intent.putExtra(CommonKeys.KEY_JOB_TYPE, jobType);
        intent.putExtra(CommonKeys.KEY_COPAY, copay);
        intent.putExtra(CommonKeys.KEY_ODO, isOdometer);
        return intent;
    }

    /**
     * A past trip's signature taken again; UpdateSignatureActivity reads "data1".
     */
    public static void startUpdateSignatureActivity(Context context, String jobId) {
        Intent intent = screen(context, UpdateSignatureActivity.class);
        intent.putExtra("data1", jobId);
        context.startActivity(intent);
    }

    /**
     * The card payment of a trip's fare with the customer's one-time payment token.
     */
    public static void startBrainTree(Activity activity, String clientToken, String amount, String action) {
        // DropInRequest builds the intent for Braintree's drop-in payment UI from the client token
        // and the amount string.
        Intent intent = new DropInRequest().clientToken(clientToken).amount(amount).getIntent(activity);
        activity.startActivityForResult(intent, REQUEST_DROP_IN);
    }

    /* Forwarding a trip to another driver (result on REQUEST_FORWARD_TRIP) */

    public static void startAssignDriverListActivityResult(Activity activity, String assignId, String assignType, boolean isFromAssignJob,
                                                           boolean isExchange, double forwardLatitude, double forwardLongitude,
                                                           String brokerFare, String driverFare, boolean isAttendeeRequired,
                                                           String serviceArea, String fundingSource, String spaceType, String scheduleTime,
                                                           double milage, String jobOriginAddress, double jobDestinationLatitude,
                                                           double jobDestinationLongitude, String jobDestinationAddress, String appointmentTime) {
        // The Activity overload has no isFromCall parameter and always sends false for it.
        Intent intent = forwardTripIntent(activity, assignId, assignType, isFromAssignJob, isExchange, false, forwardLatitude, forwardLongitude,
                brokerFare, driverFare, isAttendeeRequired, serviceArea, fundingSource, spaceType, scheduleTime, milage, jobOriginAddress,
                jobDestinationLatitude, jobDestinationLongitude, jobDestinationAddress, appointmentTime);
        activity.startActivityForResult(intent, REQUEST_FORWARD_TRIP);
    }

    public static void startAssignDriverListActivityResult(Fragment fragment, String assignId, String assignType, boolean isFromAssignJob,
                                                           boolean isExchange, boolean isFromCall, double forwardLatitude, double forwardLongitude,
                                                           String brokerFare, String driverFare, boolean isAttendeeRequired,
                                                           String serviceArea, String fundingSource, String spaceType, String scheduleTime,
                                                           double milage, String jobOriginAddress, double jobDestinationLatitude,
                                                           double jobDestinationLongitude, String jobDestinationAddress, String appointmentTime) {
        Intent intent = forwardTripIntent(fragment.requireContext(), assignId, assignType, isFromAssignJob, isExchange, isFromCall, forwardLatitude,
                forwardLongitude, brokerFare, driverFare, isAttendeeRequired, serviceArea, fundingSource, spaceType, scheduleTime, milage,
                jobOriginAddress, jobDestinationLatitude, jobDestinationLongitude, jobDestinationAddress, appointmentTime);
        fragment.startActivityForResult(intent, REQUEST_FORWARD_TRIP);
    }

    /**
     * doNotRemoveStack keeps the screens below open after the trip is forwarded.
     */
    public static void startAssignDriverListActivityResult(Fragment fragment, String assignId, String assignType, boolean isFromAssignJob,
                                                           boolean isExchange, boolean isFromCall, double forwardLatitude, double forwardLongitude,
                                                           String brokerFare, String driverFare, boolean isAttendeeRequired, boolean doNotRemoveStack,
                                                           String serviceArea, String fundingSource, String spaceType, String scheduleTime,
                                                           double milage, String jobOriginAddress, double jobDestinationLatitude,
                                                           double jobDestinationLongitude, String jobDestinationAddress, String appointmentTime) {
        Intent intent = forwardTripIntent(fragment.requireContext(), assignId, assignType, isFromAssignJob, isExchange, isFromCall, forwardLatitude,
                forwardLongitude, brokerFare, driverFare, isAttendeeRequired, serviceArea, fundingSource, spaceType, scheduleTime, milage,
                jobOriginAddress, jobDestinationLatitude, jobDestinationLongitude, jobDestinationAddress, appointmentTime);
        // The flag is put after the shared extras, so only this overload carries
        // KEY_DO_NOT_REMOVE_STACK.
        intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, doNotRemoveStack);
        fragment.startActivityForResult(intent, REQUEST_FORWARD_TRIP);
    }

    public static void startAssignDriverListActivityResult(Fragment fragment, String assignId, String assignType, boolean isFromAssignJob,
                                                           boolean isExchange, boolean isFromCall, double forwardLatitude, double forwardLongitude,
                                                           String brokerFare, String driverFare, boolean isAttendeeRequired,
                                                           String serviceArea, String fundingSource, String spaceType, String scheduleTime,
                                                           double milage, String jobOriginAddress, double jobDestinationLatitude,
                                                           double jobDestinationLongitude, String jobDestinationAddress, String appointmentTime,
                                                           double jobOriginLatitude, double jobOriginLongitude, Parcelable priorityClient,
                                                           Parcelable assignsJob) {
        Intent intent = forwardTripIntent(fragment.requireContext(), assignId, assignType, isFromAssignJob, isExchange, isFromCall, forwardLatitude,
                forwardLongitude, brokerFare, driverFare, isAttendeeRequired, serviceArea, fundingSource, spaceType, scheduleTime, milage,
                jobOriginAddress, jobDestinationLatitude, jobDestinationLongitude, jobDestinationAddress, appointmentTime);
        // On top of the shared extras, this adds the pickup coordinates and the two Parcelable
        // records. The other overloads send the origin only as an address.
        intent.putExtra("keyJobOriginLatitude", jobOriginLatitude);
        intent.putExtra("keyJobOriginLongitude", jobOriginLongitude);
        intent.putExtra("keyPriorityClient", priorityClient);
        intent.putExtra("keyAssignsJob", assignsJob);
        fragment.startActivityForResult(intent, REQUEST_FORWARD_TRIP);
    }

    /**
     * Used by all four forward launchers. Ten extras use CommonKeys constants and the rest are
     * literal "key..." strings; fares travel as strings, while mileage and coordinates travel as
     * doubles.
     */
    private static Intent forwardTripIntent(Context context, String assignId, String assignType, boolean isFromAssignJob, boolean isExchange,
                                            boolean isFromCall, double forwardLatitude, double forwardLongitude, String brokerFare,
                                            String driverFare, boolean isAttendeeRequired, String serviceArea, String fundingSource,
                                            String spaceType, String scheduleTime, double milage, String jobOriginAddress,
                                            double jobDestinationLatitude, double jobDestinationLongitude, String jobDestinationAddress,
                                            String appointmentTime) {
        Intent intent = screen(context, ForwardTripActivity.class);
        intent.putExtra(CommonKeys.ASSIGN_JOB_ID, assignId);
        intent.putExtra(CommonKeys.ASSIGN_JOB_TYPE, assignType);
        intent.putExtra(CommonKeys.IS_FROM_ASSIGN_JOB, isFromAssignJob);
        intent.putExtra(CommonKeys.EXCHANGE_TRIP, isExchange);
        intent.putExtra(CommonKeys.KEY_FROM_CALL, isFromCall);
        intent.putExtra(CommonKeys.KEY_LATITUDE, forwardLatitude);
        intent.putExtra(CommonKeys.KEY_LONGITUDE, forwardLongitude);
        intent.putExtra(CommonKeys.BROKER_FARE, brokerFare);
        intent.putExtra(CommonKeys.DRIVER_FARE, driverFare);
        intent.putExtra(CommonKeys.IS_ATTENDEE_REQUIRED, isAttendeeRequired);
        intent.putExtra("keyServiceArea", serviceArea);
        intent.putExtra("keyFundingSource", fundingSource);
        intent.putExtra("keySpaceType", spaceType);
        intent.putExtra("keyScheduleTime", scheduleTime);
        intent.putExtra("keyMilage", milage);
        intent.putExtra("keyJobOriginAddress", jobOriginAddress);
        intent.putExtra("keyJobDestinationLatitude", jobDestinationLatitude);
        intent.putExtra("keyJobDestinationLongitude", jobDestinationLongitude);
        intent.putExtra("keyJobDestinationAddress", jobDestinationAddress);
        intent.putExtra("keyAppointmentTime", appointmentTime);
        return intent;
    }

    /* Locations (MapActivity: title KEY_TITLE, start point KEY_TARGET_LOCATION, KEY_HAS_DESTINATION) */

    public static void startPickLocation(Activity activity, String title, Parcelable target, boolean isDestination) {
        // A plain pick under a caller-given title; its result comes back on REQUEST_MAP.
        activity.startActivityForResult(mapIntent(activity, title, target, isDestination), REQUEST_MAP);
    }

    public static void startPickLocation(Fragment fragment, String title, Parcelable target, boolean isDestination) {
        fragment.startActivityForResult(mapIntent(fragment.requireContext(), title, target, isDestination), REQUEST_MAP);
    }

    public static void startCurrentLocation(Activity activity, Parcelable target, boolean isDestination) {
        // The current-location picks pass a null title; only the request code sets them apart in
        // onActivityResult.
        activity.startActivityForResult(mapIntent(activity, null, target, isDestination), REQUEST_MAP_CURRENT);
    }

    public static void startCurrentLocation(Fragment fragment, Parcelable target, boolean isDestination) {
        fragment.startActivityForResult(mapIntent(fragment.requireContext(), null, target, isDestination), REQUEST_MAP_CURRENT);
    }

    /**
     * A stop of the trip; AddTollActivity adds the chosen place on REQUEST_MAP_CODE_CURRENT.
     */
    public static void startStopLocation(Activity activity, Parcelable target, boolean isDestination) {
        activity.startActivityForResult(mapIntent(activity, null, target, isDestination), REQUEST_MAP_CURRENT);
    }

    /**
     * target may be null, and putExtra then stores the key with a null value rather than leaving
     * it out.
     */
    private static Intent mapIntent(Context context, String title, Parcelable target, boolean isDestination) {
        Intent intent = screen(context, MapActivity.class);
        intent.putExtra(MapActivity.KEY_TITLE, title);
        intent.putExtra(MapActivity.KEY_TARGET_LOCATION, target);
        intent.putExtra(MapActivity.KEY_HAS_DESTINATION, isDestination);
        return intent;
    }

    /* Messages and support */

    /**
     * The queries screen; with isChat it opens the conversation with the given id and subject.
     */
    public static void getChatScreen(Context context, String id, String subject, boolean isChat) {
        // Id and subject are put even when isChat is false; IS_CHAT alone tells the screen whether
        // to open a conversation.
        Intent intent = screen(context, ChatActivity.class);
        intent.putExtra(ChatActivity.KEY_ID, id);
        intent.putExtra(ChatActivity.KEY_SUBJECT, subject);
        intent.putExtra(ChatActivity.IS_CHAT, isChat);
        context.startActivity(intent);
    }

    /**
     * An alert message to one person.
     */
    public static void startChatActivity(Context context, String receiverId) {
        Intent intent = screen(context, DriverChatActivity.class);
        // Only the receiver id goes along, under "keydataID".
        intent.putExtra("keydataID", receiverId);
        context.startActivity(intent);
    }

    /**
     * Shows the dialog that reports a problem with a job, under the given title as its tag.
     */
    public static void getSupport(Context context, String jobId, String title, boolean cancelable) {
        // The job id travels in the fragment arguments under "data", because this is a dialog
        // shown over the current screen and not a new activity.
        Bundle args = new Bundle();
        args.putString("data", jobId);
        // Fragment.instantiate creates GetSupportFragment by class name with the arguments already
        // set; the cast requires it to be a DialogFragment.
        DialogFragment dialog = (DialogFragment) Fragment.instantiate(context, GetSupportFragment.class.getName(), args);
        dialog.setCancelable(cancelable);
        // The context has to be a FragmentActivity; an application context makes this cast throw
        // ClassCastException.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), title);
    }

    public static void startDriverGrievanceReportActivity(Context context, String jobId, String reportType) {
        Intent intent = screen(context, GrievanceReportActivity.class);
        // Job id and report type use the literal keys "tag_job_id" and "tag_report".
        intent.putExtra("tag_job_id", jobId);
        intent.putExtra("tag_report", reportType);
        context.startActivity(intent);
    }

    /**
     * The first step of the accident report wizard for a trip; the wizard's steps read
     * "tag_report" and "tag_job_id" as the grievance report does.
     */
    public static void startBasicInfoActivity(Context context, String reportTag, String jobId, String trackId, boolean isNew) {
        Intent intent = screen(context, BasicInfoActivity.class);
        intent.putExtra("tag_report", reportTag);
        intent.putExtra("tag_job_id", jobId);
        intent.putExtra("tag_track_id", trackId);
        // The track id and the new-report flag are sent only to this first step; the later step
        // started below gets just the report tag and job id.
        intent.putExtra("tag_is_new", isNew);
        context.startActivity(intent);
    }

    /**
     * The accident report step after the witnesses (WitnessFragment's proceed): the driver's
     * account of the accident.
     */
    public static void startDriverAccountOfAccidentActivity(Context context, String reportTag, String jobId) {
        Intent intent = screen(context, DriverAccountOfAccidentActivity.class);
        intent.putExtra("tag_report", reportTag);
        intent.putExtra("tag_job_id", jobId);
        context.startActivity(intent);
    }

    /* Deliveries */

    public static void startDeliverySignature(Context context, String deliveryId) {
        Intent intent = screen(context, DeliverySignatureActivity.class);
        intent.putExtra("deliveryID", deliveryId);
        context.startActivity(intent);
    }

    /* Marketplace and farmout (MarketplaceDetailsFragment: KEY_ID, key_show_btn, KEY_CANCEL_TXT, KEY_TAG) */

    public static void startMarketplaceDetail(Context context, String id, boolean showButton, String cancelText) {
        context.startActivity(marketplaceIntent(context, id, showButton, cancelText));
    }

    public static void startMarketplaceDetailWithTag(Context context, String id, boolean showButton, String cancelText, String tag) {
        Intent intent = marketplaceIntent(context, id, showButton, cancelText);
        intent.putExtra("tag_key", tag);
        context.startActivity(intent);
    }

    /**
     * The fragment gets RESULT_OK on the forward-trip request code, on which it reloads its list.
     */
    public static void startMarketplaceDetailWithCallback(Context context, Fragment fragment, String id, boolean showButton, String cancelText) {
        // The context only builds the intent; the fragment starts it, so RESULT_OK arrives at that
        // fragment.
        fragment.startActivityForResult(marketplaceIntent(context, id, showButton, cancelText), REQUEST_FORWARD_TRIP);
    }

    public static void startCorporateRequestDetailsActivity(Context context, String id, boolean showButton, String cancelText) {
        Intent intent = marketplaceIntent(context, id, showButton, cancelText);
        // Only the corporate variant sets this flag; the other marketplace launchers leave it out.
        intent.putExtra("KEY_IS_CORPORATE", true);
        context.startActivity(intent);
    }

    /**
     * The base for every marketplace launcher: "_id", "key_show_btn" and "cancel_text"; the tagged
     * and corporate variants add "tag_key" and "KEY_IS_CORPORATE" on top.
     */
    private static Intent marketplaceIntent(Context context, String id, boolean showButton, String cancelText) {
        Intent intent = screen(context, MarketplaceDetailsActivity.class);
        intent.putExtra("_id", id);
        intent.putExtra("key_show_btn", showButton);
        intent.putExtra("cancel_text", cancelText);
        return intent;
    }

    public static void startFarmoutEnrouteActivity(Context context, Parcelable assignsJob) {
        Intent intent = screen(context, FarmoutEnrouteActivity.class);
        // The job record goes under "keyAssignsJob", the same key the longest forward-trip
        // overload uses for it.
        intent.putExtra("keyAssignsJob", assignsJob);
        context.startActivity(intent);
    }

    public static void startFarmoutTripDetail(Context context, Parcelable farmoutObject) {
        Intent intent = screen(context, FarmoutTripDetailsActivity.class);
        intent.putExtra("KEY_FARMOUT_OBJECT", farmoutObject);
        context.startActivity(intent);
    }

    /* Dispatcher */

    public static void startAllTripsActivity(Context context) {
        // Delegates with legB set to false, so the KEY_DATA extra is always present and set to
        // false.
        startAllTripsActivity(context, false);
    }

    /**
     * With legB the list shows the trips' B legs (AllTripsActivity.KEY_DATA).
     */
    public static void startAllTripsActivity(Context context, boolean legB) {
        Intent intent = screen(context, AllTripsActivity.class);
        intent.putExtra(AllTripsActivity.KEY_DATA, legB);
        context.startActivity(intent);
    }

    public static void startAllTripsActivityFromHome(Context context) {
        Intent intent = screen(context, AllTripsActivity.class);
        // This puts "is_from_home" but not KEY_DATA, so this path carries no legB extra at all.
        intent.putExtra("is_from_home", true);
        context.startActivity(intent);
    }

    public static void startApproachingTripsActivity(Context context) {
        context.startActivity(screen(context, ApproachingTripsActivity.class));
    }

    public static void startCorporateTripsAckActivity(Context context) {
        context.startActivity(screen(context, CorporateTripsAckActivity.class));
    }

    public static void startCtcMarketplaceActivity(Context context) {
        context.startActivity(screen(context, CtcMarketplaceActivity.class));
    }

    public static void startAlcMarketplaceActivity(Context context) {
        context.startActivity(screen(context, AlcMarketplaceActivity.class));
    }

    public static void startCamerasListActivity(Context context) {
        context.startActivity(screen(context, VehicleCameraActivity.class));
    }

    public static void startCreateNEMTTripActivity(Context context) {
        context.startActivity(screen(context, CreateNEMTTripActivity.class));
    }

    /**
     * "Make the trip live" from a fare estimate, starting at the estimate's pickup.
     */
    public static void startCreateUrgentTripsActivity(Context context, Parcelable source) {
        Intent intent = screen(context, CreateUrgentTripsActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * A new trip filled in from a fare estimate.
     */
    public static void startCreateNEMTTripActivity(Context context, Parcelable serverFareCalculation) {
        Intent intent = screen(context, CreateNEMTTripActivity.class);
        // The same screen as the no-argument launcher, with the fare estimate under "parcel12".
        intent.putExtra("parcel12", serverFareCalculation);
        context.startActivity(intent);
    }

    public static void startActiveDriversListActivity(Context context) {
        // Delegates with false, so ISFROM_DASHBOAD is always present.
        startActiveDriversListActivity(context, false);
    }

    public static void startActiveDriversListActivity(Context context, boolean isFromDashboard) {
        Intent intent = screen(context, ActiveDriversListActivity.class);
        intent.putExtra(ActiveDriversListActivity.ISFROM_DASHBOAD, isFromDashboard);
        context.startActivity(intent);
    }

    /**
     * Picks the driver for a fleet vehicle (ActiveDriversListFragment.KEY_DATA).
     */
    public static void startActiveDriversListActivity(Context context, Parcelable fleet) {
        Intent intent = screen(context, ActiveDriversListActivity.class);
        // This uses the literal "data" key and puts no ISFROM_DASHBOAD, so this path carries no
        // dashboard flag.
        intent.putExtra("data", fleet);
        context.startActivity(intent);
    }

    public static void startFutureTripsActivity(Context context) {
        context.startActivity(screen(context, FutureTripsActivity.class));
    }

    public static void startPastTripsActivity(Context context) {
        context.startActivity(screen(context, PastTripsActivity.class));
    }

    public static void startPrivatePayTripsActivity(Context context) {
        context.startActivity(screen(context, PrivatePayTripsActivity.class));
    }

    public static void startMarkedReadyTripsActivity(Context context) {
        context.startActivity(screen(context, MarkedReadyTripsActivity.class));
    }

    public static void startForwardedTripsListActivity(Context context) {
        context.startActivity(screen(context, ForwardedTripsListActivity.class));
    }

    /**
     * tag limits the list to one driver's trips; "ALL" shows every trip in progress.
     */
    public static void startTripsInProgressActivity(Context context, String tag) {
        Intent intent = screen(context, TripsInProgressActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /**
     * One day's earnings; DailyFragment reads the day as "data1" (yyyy-MM-dd).
     */
    public static void startDailyEarningsActivity(Context context, String date) {
        Intent intent = screen(context, DailyEarningsActivity.class);
        intent.putExtra("data1", date);
        context.startActivity(intent);
    }

    /**
     * A saved trip opened offline: the stored off-record trips (the track id is put for the screen
     * but no screen reads it yet).
     */
    public static void startOffRecordTripDetailActivity(Context context, String trackId) {
        Intent intent = screen(context, OffRecordAssignedTripsActivity.class);
        intent.putExtra("trackId", trackId);
        context.startActivity(intent);
    }

    /**
     * A web page (privacy policy, terms, manuals); WebViewFragmentNew reads "link" and "title".
     */
    public static void startWebViewActivity(Context context, String url, String title) {
        Intent intent = screen(context, WebViewActivity.class);
        intent.putExtra("link", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startNotificationActivity(Context context) {
        context.startActivity(screen(context, NotificationActivity.class));
    }

    /**
     * Cancels the dispatcher's assignment with a picture (TakePictureForCancel: "data1", "key_reason",
     * "key_is_assign"); the result comes back to the fragment on REQUEST_CANCEL_PICTURE.
     */
    public static void startCompanyImageActivityForAssignCancel(Context context, Fragment fragment, String assignId,
                                                                 String reason, boolean isAssign) {
        Intent intent = screen(context, TakePictureForCancel.class);
        intent.putExtra("data1", assignId);
        intent.putExtra("key_reason", reason);
        intent.putExtra("key_is_assign", isAssign);
        // The context only builds the intent; the fragment starts it, so the result goes to the
        // fragment.
        fragment.startActivityForResult(intent, REQUEST_CANCEL_PICTURE);
    }

    /**
     * Keys are ActiveDriverTripsActivity.KEY_ID, KEY_NAME and KEY_TITLE.
     */
    public static void startActiveDriverTripsActivity(Context context, String driverId, String driverName) {
        Intent intent = screen(context, ActiveDriverTripsActivity.class);
        intent.putExtra(ActiveDriverTripsActivity.KEY_ID, driverId);
        intent.putExtra(ActiveDriverTripsActivity.KEY_NAME, driverName);
        // The driver's name goes under both KEY_NAME and KEY_TITLE, so the list is titled with it.
        intent.putExtra(ActiveDriverTripsActivity.KEY_TITLE, driverName);
        context.startActivity(intent);
    }

    /**
     * A driver's trips of one status (the driver home's "completed today" tile: "Finished").
     */
    public static void startMyTodaysDoneTripsActivity(Context context, String driverId, String status, String title) {
        Intent intent = screen(context, ActiveDriverTripsActivity.class);
        intent.putExtra(ActiveDriverTripsActivity.KEY_ID, driverId);
        // The same screen and keys as above, used differently: the status, for example "Finished",
        // goes under KEY_NAME, where the other launcher puts a name.
        intent.putExtra(ActiveDriverTripsActivity.KEY_NAME, status);
        intent.putExtra(ActiveDriverTripsActivity.KEY_TITLE, title);
        context.startActivity(intent);
    }

    public static void startActiveDriverProfileActivity(Context context, String driverId, String driverName) {
        Intent intent = screen(context, ActiveDriverProfileInfoActivity.class);
        // Driver id and name are the only extras; unlike the trips screen, there is no title key.
        intent.putExtra(ActiveDriverProfileInfoActivity.KEY_ID, driverId);
        intent.putExtra(ActiveDriverProfileInfoActivity.KEY_NAME, driverName);
        context.startActivity(intent);
    }

    public static void startAddDriverActivity(Context context) {
        context.startActivity(screen(context, AddDriverActivity.class));
    }

    public static void startViewDriverDetailsActivity(Context context, Parcelable driver) {
        Intent intent = screen(context, ViewDriverDetailsActivity.class);
        // The whole driver record travels as a Parcelable under the screen's KEY_DATA.
        intent.putExtra(ViewDriverDetailsActivity.KEY_DATA, driver);
        context.startActivity(intent);
    }

    public static void startDriverCameraHistoryActivity(Context context, Parcelable driver) {
        Intent intent = screen(context, DriverCameraHistoryActivity.class);
        // The driver record goes under "tag_driver".
        intent.putExtra("tag_driver", driver);
        context.startActivity(intent);
    }

    /* Fleet and maintenance */

    /**
     * The dispatcher's fleet; from the dashboard it offers adding a vehicle (FleetActivity.ISFROM_DASHBOAD).
     */
    public static void startFleetListActivity(Context context, boolean isFromDashboard) {
        Intent intent = screen(context, FleetActivity.class);
        intent.putExtra(FleetActivity.ISFROM_DASHBOAD, isFromDashboard);
        context.startActivity(intent);
    }

    /**
     * A vehicle's inspections (VehicleInspectionListFragment reads "key_fleet").
     */
    public static void startVehicleInspectionListActivity(Context context, Parcelable fleet) {
        Intent intent = screen(context, VehicleInspectionListActivity.class);
        // "key_fleet" is the same key startVehicleInspectionActivity uses, so both inspection
        // screens read the vehicle alike.
        intent.putExtra("key_fleet", fleet);
        context.startActivity(intent);
    }

    public static void startMaintenanceActivity(Context context) {
        context.startActivity(screen(context, MaintenanceActivity.class));
    }

    public static void startMaintenanceStatsActivity(Context context) {
        context.startActivity(screen(context, MaintenanceStatsActivity.class));
    }

    public static void startServicesRequiredActivity(Context context) {
        context.startActivity(screen(context, ServicesRequiredActivity.class));
    }

    public static void startMaintenanceDetailsActivity(Context context, Parcelable maintenance) {
        Intent intent = screen(context, MaintenanceDetailsActivity.class);
        // The record goes under the screen's own KEY_DATA constant rather than a literal.
        intent.putExtra(MaintenanceDetailsActivity.KEY_DATA, maintenance);
        context.startActivity(intent);
    }

    public static void startAddGasolineActivity(Context context) {
        context.startActivity(screen(context, AddGasolineActivity.class));
    }

    public static void startAddServiceActivity(Context context) {
        context.startActivity(screen(context, AddServiceActivity.class));
    }

    public static void startAddServiceActivity(Context context, Parcelable maintenanceServicesType) {
        Intent intent = screen(context, AddServiceActivity.class);
        // Adds the service type as "maintenanceServicesType"; the plain overload leaves it out,
        // just as startAddExpensesActivity does.
        intent.putExtra("maintenanceServicesType", maintenanceServicesType);
        context.startActivity(intent);
    }

    public static void startAddExpensesActivity(Context context, String type) {
        Intent intent = screen(context, AddExpensesActivity.class);
        // The expense type goes under "type" and is the only extra of this overload.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startAddExpensesActivity(Context context, String type, Parcelable maintenanceServicesType) {
        Intent intent = screen(context, AddExpensesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("maintenanceServicesType", maintenanceServicesType);
        context.startActivity(intent);
    }

    /**
     * The inspection record is no Parcelable: it travels as JSON under "key_inspection", absent
     * for a new inspection.
     */
    public static void startVehicleInspectionActivity(Context context, Parcelable fleet, Object inspection) {
        Intent intent = screen(context, VehicleInspectionActivity.class);
        intent.putExtra("key_fleet", fleet);
        if (inspection != null) {
            // Gson with default settings leaves null fields out of the JSON, so the reading side
            // sees those fields as missing.
            intent.putExtra("key_inspection", new Gson().toJson(inspection));
        }
        context.startActivity(intent);
    }

    public static void startImageViewerActivity(Context context, Parcelable proTip) {
        Intent intent = screen(context, ImageViewerActivity.class);
        // The tip goes under "KEY_PRO_TIP" as a Parcelable.
        intent.putExtra("KEY_PRO_TIP", proTip);
        context.startActivity(intent);
    }
}
