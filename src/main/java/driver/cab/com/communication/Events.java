/*
 * Gathers the string names of events used across the app as public static final constants, grouped
 * loosely by feature: payments, trips and dispatch, jobs, offline sync, alerts, chat and support,
 * deliveries, dashboards and profile. Several fields share one string value, so code that compares
 * event names by string treats those fields as the same event. Every field is a compile-time
 * constant, so Java copies its value into each class that uses it, and a changed value reaches
 * those classes only after they are recompiled too.
 */
package driver.cab.com.communication;

/**
 * Holds only constants and has no instance state; no field refers to another, so each value can be
 * edited on its own.
 */
public class Events {

    public final static String GET_COMPANY_TIME_ZONE = "getCompanyTimeZone";

    public final static String NEW_DELIVERY_AVAILABLE = "newDeliveryAvailable";

    /**
     * In this payment group most field names differ from their string values, and any comparison
     * sees only the string. For example, ADD_PAYMENT_BANK_INFO matches "createMerchantDriver".
     */
    public final static String CHECK_PAYMENT_METHOD = "checkPaymentMethod";
    public final static String ADD_PAYMENT_METHOD = "addDriverCreditCard";
    public final static String ADD_PAYMENT_BANK_INFO = "createMerchantDriver";
    public final static String UPDATE_PAYMENT_BANK_INFO = "updateMerchantDriver";
    public final static String GET_PAYMENT_BANK_INFO = "findMerchantDriver";

    public final static String GET_ALL_TRIPS = "getDispatchAllTrips";
    public static final String HAIL_STATUS = "hailStatus";

    public final static String GET_PAYMENT_INFO = "getJobPaymentInformation";

    public final static String DELIVERY_HISTORY = "deliveryHistory";

    public final static String TRIP_FORWARD_TO_MARKET_PLACE = "tripForwardToMarketPlace";
    public final static String PICK_MARKET_PLACE_TRIP = "selfAssignedTrip";
    public final static String GET_MARKED_TRIPS = "getMarkedTrips";
    public final static String UPDATE_TRIP_TIME = "updateAssignedTrip";

    public final static String ASSIGN_TRIP_ETA = "assignTripEta";
    public final static String GET_GOOGLE_MILES = "assignTripManualFormETA";

    public final static String ASSIGN_NOTIFICATION_JOB = "assignJobNotifications";
    /**
     * Some fields are named in camelCase identical to their value, and they sit beside upper-case
     * ones; both kinds are used the same way.
     */
    public final static String corporateRequestNotifications = "corporateRequestNotifications";

    public final static String timeSheetNotifications = "timeSheetNotifications";
    /**
     * Holds the same string as GET_ACTIVE_DRIVER_LIST, so handlers keyed on either field receive
     * the same events.
     */
    public final static String ASSIGN_DRIVER_LIST = "getDispachActiveDrivers";

    public final static String GET_ASSIGN_JOBS = "getAssignedJobs";

    /**
     * EDIT_NOTES and UPDATE_ASSIGN_OFFER_DETAIL share one value, so they cannot be told apart when
     * an event arrives; changing one and not the other splits them.
     */
    public final static String EDIT_NOTES = "updateAssignedJob";
    public final static String UPDATE_ASSIGN_OFFER_DETAIL = "updateAssignedJob";

    public final static String START_ASSIGN_JOB = "startAssignedJobv2";
    public final static String JOB_STATUS = "isDriverActiveJob";

    public final static String GET_APPROACHING_TRIPS = "getDispatchApproachingTrips";
    public final static String GET_ACTIVE_DRIVER_LIST = "getDispachActiveDrivers";
    public final static String CREATE_URGENT_TRIP = "createUrgentTrip";
    public final static String CREATE_DISPATCH_TRIP = "createDispatchTrip";
    public final static String FWD_TRIP = "forwardTrip";
    public final static String GET_EXPIRING_TRIPS = "soonExpiringTrips";
    public final static String GET_TRIPS_IN_PROGRESS = "getDispachInProgressTrips";
    public final static String GET_READY_TRIPS = "getDispachReadyTrips";
    public final static String GET_ASSIGN_OFFER_JOBS = "getAssignOfferedJobs";
    public final static String GET_ASSIGN_OFFER_DETAIL = "getOfferedJobDetail";
    public final static String GET_ACTIVE_BOOKINGS = "getActiveBookings";
    public final static String GET_DISPATCH_LEGB_TRIPS = "getDispatchLegBTrips";
    public final static String GET_CURRENT_MONTH_FUTURE_TRIPS = "getCurrentMonthFutureTrips";
    public final static String GET_ALC_MARKETPLACE_TRIPS = "alcMarketplaceTrip";
    public final static String GET_DRIVER_TRIPS_STATUS = "getDriverActiveTrips";
    public final static String CONFIRM_ALC_MARKETPLACE_TRIP = "confirmAlcMarketplaceTrip";
    public final static String DISPATCHER_RECEIVED_LOCATION = "getDispatchNearByDrivers";

    /**
     * Active trips, dropping and exchanging trips all use values with a version-style suffix, and
     * the suffix is part of the exact text that must match.
     */
    public final static String GET_ACTIVE_TRIPS = "driverActiveTripsv2";

    public final static String DROP_TRIP = "dropTripv2";
    public final static String EXCHANGE_TRIP = "memberExchangeTripv2";
    public final static String RESETBACKGROUND_ACTION = "resetBackgroundActions";

    public final static String DAILY_DRIVER_EARNING = "driverDailyEarnings";

    public final static String AUTHENTICATION = "authentication";

    /**
     * GET_JOB_INFO and GET_DISPATCH_JOB_INFORMATION hold the same value, as do
     * DISPATCH_JOB_INFORMATION, JOB_INFORMATION and NEW_UPDATE_DISPATCH_JOB_INFORMATION, so each
     * group acts as one event under several names.
     */
    public final static String GET_JOB_INFO = "getDispatchInformationv2";

    public final static String DISPATCH_JOB_INFORMATION = "dispatchInformationv2";

    public final static String JOB_INFORMATION = "dispatchInformationv2";
    public final static String MEMBER_VISIBILITY = "memberVisibility";

    public final static String JOB_HISTORY = "jobHistoryv2";
    public final static String ASSIST_JOB_HISTORY = "assistJobHistoryv2";

    public final static String SYNC_OFFLINE_CALL = "syncOfflineJob";
    /**
     * SYNC_ALL_OFFLINE_CALL and SYNC_ALL_ONGOING_OFFLINE_CALL share one value, unlike
     * SYNC_OFFLINE_CALL and SYNC_JOB_END_CALL.
     */
    public final static String SYNC_ALL_OFFLINE_CALL = "syncAllOfflineActiveJobsv2";
    public final static String SYNC_ALL_ONGOING_OFFLINE_CALL = "syncAllOfflineActiveJobsv2";
    public final static String SYNC_JOB_END_CALL = "syncEndJob";
    public final static String NEW_UPDATE_DISPATCH_JOB_INFORMATION = "dispatchInformationv2";
    public final static String UP_FRONT_FARE = "upFrontFare";
    public final static String DRIVER_FARE_ESTIMATION = "driverFareEstimation";
    public final static String GET_COMPANY_ESTIMATIONFARE = "getCompanyDriverEstimatedFarev2";
    public final static String UP_FRONT_PAYMENT = "upFrontPayment";
    public final static String GET_EMAIL_INVOICE = "requestInvoiceEmail";

    public static final String dropTripFromPanel = "dropTripFromPanel";
    public static final String UPDATE_SIGNATURE = "updateJobSignature";

    public final static String GET_DISPATCH_JOB_INFORMATION = "getDispatchInformationv2";
    public final static String GET_DISPATCH_JOB_PAYMENT = "getDispatchPaymentInformationv2";
    public final static String CHECK_ESTIMATED_FARE = "checkDispatchEstimatedFare";

    public final static String signOut = "signOutv2";
    public final static String UPDATE_DRIVER = "driverVehicleUpdate";

    public final static String CALL_DRIVER = "callDriver";

    public final static String RECEIVED_LOCATION = "updateLocation";

    public final static String GET_DISPATCH_NOTIFICATION = "completeNewsFeed";
    /**
     * Same value as NEW_QUERY_SUPPORT in the chat group, so a dispute event matches both fields.
     */
    public final static String NEW_JOB_DISPUTE_RESPONSE = "newJobDispute";
    public final static String CLIENT_CALL_RESPONSE = "clientCallResponse";
    public final static String DRIVER_CALL_RESPONSE = "driverCallResponse";
    public final static String DRIVER_ASSIGN_JOB = "driverAssignedJob";
    public final static String RECEIVED_PAYMENT = "jobPaymentReceivedByDriver";
    public final static String REQUEST_DRIVER_SNAPSHOT = "requestDriverSnapshot";

    /**
     * Separate values for received and sent alerts let code handle each direction by its own name.
     */
    public final static String NEW_ALERT = "newAlertReceiver";
    public final static String NEW_ALERT_SENDER = "newAlertSender";
    public final static String GET_ALL_ALERTS = "getAllAlerts";

    // Chat
    public final static String GET_CHAT_SUPPORT_LIST = "getJobDisputes";
    public final static String NEW_CHAT_QUERY = "newQuery";
    public final static String NEW_QUERY_SUPPORT = "newJobDispute";
    public final static String NEW_QUERY_MESSAGE = "newQueryMessage";
    public final static String GET_QUERY_MESSAGE_LIST = "getQueryMessages";
    public final static String GET_CHAT_QUERY_LIST = "getAllQueries";
    public final static String GET_SUPPORT_MESSAGE_LIST = "getDisputeMessages";

    public final static String TRIP_CANCEL_BY_DISPATCHER = "jobCancelledByDispatcher";
    public final static String DISPATCH_NOTIFICATION = "newFeedItem";

    public final static String GET_DISPATCH_FORWARDED_TRIPS = "getDispatchForwardTrips";
    public final static String GET_DISPATCH_FLEET = "getDispatchFleet";
    public final static String GET_JOB_INVOICE = "getJobInvoicev2";
    /**
     * CANCEL_STATUS_DELIVERIES and DELIVERY_INFORMATION hold the same string, so a cancel-status
     * handler and a delivery-information handler react to the same event.
     */
    public final static String CANCEL_STATUS_DELIVERIES = "deliveryInformation";
    public final static String CHANGE_STATUS_DELIVERIES = "changeDeliveryStatus";
    public final static String DELIVERY_INFORMATION = "deliveryInformation";
    public final static String DETAIL_DELIVERIES = "getDeliveryById";
    public final static String NEAR_DELIVERY = "nearByDeliveries";
    /**
     * Values are matched by exact, case-sensitive text, so each literal must be kept character for
     * character as written.
     */
    public final static String GET_ACTIVE_DELIVERIES = "getActiveDeliveires";

    public final static String MARKED_READY_NOTIFICATION = "assignJobMarkedReadyNotifications";

    public final static String MARK_ACTIVE_TRIP = "markActiveJob";

    public final static String DELIVERY_FARE = "deliveryFareReceipt";

    public final static String DELIVERY_SUPPORT = "newDeliveryDispute";
    public final static String GET_CAMERAS_LIST = "getCamerasList";

    public final static String DISPATCH_CALL = "newDispatchCall";
    public final static String DISPATCH_ACCEPT_CAll = "acceptDispatchInformation";

    public static final String SURVEILLANCE_CAMERA = "";
    public static final String VEHICLES_LIST = "";
    public static final String GET_VIDEO_URLS = "getVideoUrls";

    /**
     * Dashboard, driver trip counters, company trip types and earnings each have their own value,
     * with no sharing in this group.
     */
    public final static String DASHBOARD_COUNTERS = "driverDashboard";
    public final static String DRIVER_COUNTERS = "getDriverTripsCount";

    public final static String COMPANY_TRIPS_COUNT = "companyTripTypes";

    public final static String DRIVER_EARNING = "driverEarnings";

    public final static String MARKET_PLACE_LIST = "getMarketPlaceTrips";
    public final static String SEND_SMS_MANUALLY = "sendSmsManually";

    public final static String DRIVER_NOTIFICATION = "driverNotification";

    public final static String getConfigurations = "getConfigurations";
    public final static String memberUpdateLocation = "memberUpdateLocation";

    public final static String DRIVER_DISPATCH_DASHBOARD = "driverDispatchDashboard";

    public final static String DRIVER_LAST_LOCATION = "driverLastLocation";
    public final static String todayDriverManifest = "todayDriverManifest";

    public final static String GET_DRIVER_INFO = "userInfo";
    /**
     * PROFILE_EDIT_RESPONSE and UPDATE_PROFILE share one value, so a sent update and its response
     * go under the same event name.
     */
    public final static String PROFILE_EDIT_RESPONSE = "updateProfile";
    public final static String UPDATE_PROFILE = "updateProfile";

    public static final String UPDATE_TRIP_ODOMETER = "updateTripOdometer";

    /**
     * The two assist fields hold different values, one for notifications and one for listing
     * assist jobs.
     */
    public static final String ASSIST_NOTIFICATION = "assistNotifications";
    public static final String DRIVER_ASSISTS = "getAssistJobs";

    public static final String REMIND_FARE_ESTIMATION = "remindFareEstimation";
}
