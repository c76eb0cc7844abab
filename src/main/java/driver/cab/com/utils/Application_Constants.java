/*
 * Gathers app-wide values as static fields of one class: string keys and status words, numeric
 * codes, company ID strings and feature switches. Final fields with literal values are
 * compile-time constants, so any class that reads them gets the value copied in when that class is
 * compiled. Non-final static fields are shared mutable state for the whole process: any code may
 * assign them, and later reads see the last assignment. Static initialization runs once, top to
 * bottom, on first use of the class; that is when the time fields are fixed and the two company
 * lists are built.
 */
package driver.cab.com.utils;

import java.util.ArrayList;
import java.util.List;

public class Application_Constants {
    /**
     * Each of these keys holds a string equal to its own field name. Lookups match the string, so
     * renaming a field is harmless, but editing the text breaks matches with anything already
     * keyed by the old text, including the exact spellings in hippaTraining, assisstanceTraining
     * and harrassmentTraining.
     */
    public static final String accidentTraining = "accidentTraining";
    public static final String license = "license";
    public static final String vehicleRecord = "vehicleRecord";
    public static final String drivingRecord = "drivingRecord";
    public static final String dotPhysicalExam = "dotPhysicalExam";
    public static final String tbTest = "tbTest";
    public static final String drugTest = "drugTest";
    public static final String standardCheck = "standardCheck";
    public static final String liveScan = "liveScan";
    public static final String criminalCheck = "criminalCheck";
    public static final String liveScanDOJ = "liveScanDOJ";
    public static final String samScreening = "samScreening";
    public static final String oigScreening = "oigScreening";
    public static final String alcoholScreening = "alcoholScreening";
    public static final String policeClearance = "policeClearance";
    public static final String alcoholVerification = "alcoholVerification";
    public static final String drugVerification = "drugVerification";
    public static final String offenderCheck = "offenderCheck";
    public static final String fluVaccine = "fluVaccine";
    public static final String fluVaccineDeclined = "fluVaccineDeclined";
    public static final String covidVaccine = "covidVaccine";
    public static final String cprStartDate = "cprStartDate";
    public static final String cprExpiryDate = "cprExpiryDate";
    public static final String covidVaccineDeclined = "covidVaccineDeclined";
    public static final String complianceTraining = "complianceTraining";
    public static final String complianceAcknowledge = "complianceAcknowledge";
    public static final String elderAbuse = "elderAbuse";
    public static final String hippaTraining = "hippaTraining";
    public static final String attestation = "attestation";
    public static final String roadTraining = "roadTraining";
    public static final String gurneyTraining = "gurneyTraining";
    public static final String competencyAssessment = "competencyAssessment";
    public static final String wheelchairTraining = "wheelchairTraining";
    public static final String assisstanceTraining = "assisstanceTraining";
    public static final String pathogenTraining = "pathogenTraining";
    public static final String emergencyTraining = "emergencyTraining";
    public static final String defensiveDriving = "defensiveDriving";
    public static final String harrassmentTraining = "harrassmentTraining";
    public static final String completionCertificate = "completionCertificate";
    public static final String fingerPrint = "fingerPrint";
    public static final String handsFree = "handsFree";
    public static final String smokeFree = "smokeFree";
    public static final String vehicleInspection = "vehicleInspection";


    /**
     * Status and action words are all lowercase; String.equals is case-sensitive, so "Approved" or
     * "OPEN" would not match them.
     */
    public static final String close = "close";
    public static final String paid = "paid";
    public static final String service = "service";
    public static final String self = "self";
    public static final String update = "update";
    public static final String requested = "requested";
    public static final String inreview = "inreview";
    public static final String approved = "approved";
    public static final String open = "open";
    public static final String completed = "completed";
    /**
     * The value is "canceled" with one l, while TAG_CANCELLED below holds "Cancelled"; equals
     * treats these as different strings, so a check against one never matches text carrying the
     * other.
     */
    public static final String cancelled = "canceled";
    public static final String rejected = "rejected";
    public static final String add = "add";
    public static final String remove = "remove";
    public static final String scheduled = "scheduled";
    public static final String rest = "rest";
    public static final String none = "none";
    public static final String meal = "meal";
    public static final String pickup = "pickup";
    public static final String dropoff = "dropoff";
    /**
     * Each Leg variant is a string of its own, distinct from plain pickup and dropoff, so a test
     * for "pickup" does not match "pickupLeg1".
     */
    public static final String pickupLeg1 = "pickupLeg1";
    public static final String pickupLeg2 = "pickupLeg2";
    public static final String dropoffLeg1 = "dropoffLeg1";
    public static final String dropoffLeg2 = "dropoffLeg2";


    public static final String criminalRecord = "criminalRecord";
    /**
     * Final boolean literals like this one are copied into reading classes at compile time, and an
     * if guarded by false can be left out of their bytecode, so flipping it takes a rebuild. The
     * non-final flags further down can be changed while running.
     */
    public static final boolean enableAutoRefresh = false;

    /**
     * Key strings mix camelCase, snake_case and upper case; lookups go by the exact value, and two
     * fields may share one, as DEFAULT_FONT and FONT_DEFAULT do.
     */
    public static final String LAST_SYNC_DATE = "lastSyncDate";
    public static final String LOCATION_UPDATE_INTERVAL = "locationUpdateInterval";
    public static final String TRIPS_UPDATE_INTERVAL = "tripsUpdateInterval";
    public static final String APP_LANGUAGE = "app_language";
    public static final String APP_NOTIFICATIONS = "app_notifications";
    public static final String ASSIGNED_TRIPS = "assigned_trips";
    public static final String SHOW_SPEED = "show_speed";
    public static final String DEFAULT_FONT = "FONT_DEFAULT";
    public static final String FONT_DEFAULT = "FONT_DEFAULT";
    public static final String FONT_LARGER = "FONT_LARGER";
    public static final String FONT_LARGE = "FONT_LARGE";
    public static final String FONT_SMALL = "FONT_SMALL";
    public static final String PREF_DEFAULT_FONT = "PREF_DEFAULT_FONT";
    public static final String PREF_DEFAULT_SPEED = "PREF_DEFAULT_SPEED";
    public static final String PREF_SPEED_ABOVE = "PREF_SPEED_ABOVE";
    public static final String PREF_SPEED_BELOW = "PREF_SPEED_BELOW";
    public static final String PREF_NEWS_FEED = "prefNewsFeed";
    public static final String PREF_SHOW_TOUR_DIALOG = "prefTour";
    public static final String PREF_SHOW_DEMO_TRIP_DIALOG = "prefDemoTrip";
    public static final int DEFAULT_SPEED = 80;
    public static final String DATE_FORMATE_TYPE = "dateFormateb";
    public static final int TOTAL_CONFIG_STEPS = 6;
    /**
     * The sort codes are 4001, 4002 and 4003; a switch needs distinct case labels, so a new sort
     * option needs a value not already taken.
     */
    public static final int SORT_PU_TIME = 4001;
    public static final int SORT_APPT_TIME = 4002;
    public static final int SORT_DO_DISTANCE = 4003;

    public static final String NEMT_PLATFORM = "nemt";


    public static final String IS_DEV ="is_dev";
    public static final String SUCCESS ="SUCCESS";
    public static final String ERROR ="ERROR";
    public static final String WARNING ="WARNING";
    public static final String INFO ="INFO";
    public static final String KEY_SNAPSHOT_UPLOADED ="snapshotUploaded";
    public static final String PREF_LAST_SORT ="pref_last_sort";
    public static final String PREF_MILES_SORT ="pref_miles_sort";
    public static final String PREF_LAST_VOLUME ="pref_last_vol";
    public static final String PREF_PLACES_ENABLER ="pref_places_enabler";

    /**
     * Holds the text "true", the same as KEY_TRUE. These are strings, not booleans, so comparisons
     * use equals, while Boolean.parseBoolean would turn "true" into true and "false" into false.
     */
    public static final String KEY_SUCCESS ="true";
    public static final String KEY_FALSE ="false";
    public static final String IS_ALTERNATE_LOGIN ="is_alternate_login";

    public static final String IS_ENABLE_BIOMETRIC="is_enable_biometric";
    public static final String IP_SERVER ="is_ip";
    public static final String LOGIN_EMAIL ="login_email_id";
    public static final String LOGIN_PASSWORD ="login_password";
    public static final String GPS_DISCLOSURE ="gps_disclosure";
    public static final int SPLASH_DISPLAY_LENGTH = 4000;
    public static final int DEFAULT_LOCATION_UPDATE_INTERVAL = 10000;
    public static final double BOUND_DISTANCE = 100000;
    public static final double HEADING_NORTH_EAST = 45;
    public static final double HEADING_SOUTH_WEST = 215;
    public static final long TOOLTIP_DURATION = 999999999;
    /**
     * A region/city zone ID; if passed to TimeZone.getTimeZone, an unrecognized ID yields GMT
     * rather than an error, so the spelling must stay exact.
     */
    public static final String TIME_ZONE = "America/New_York";
    /**
     * online and standby are lowercase, while READY is upper case; equals counts a change of case
     * as a different value.
     */
    public static final String STATUS_ONLINE ="online";
    public static final String STATUS_STANDBY ="standby";
    public static final String READY ="READY";

    /**
     * Not final, so any code can reassign it at run time and every later read sees the new text;
     * the next field works the same way.
     */
    public static String APPLICATION_CLIENT_ID = "YOUR_CLIENT_ID";
    public static String APPLICATION_SECRET = "YOUR_APPLICATION_SECRET";


    /**
     * Display-style labels with spaces and mixed case; MARK_COMPLETED breaks the pattern and holds
     * its own name in upper case.
     */
    public static final String WORK_IN_PROGRESS ="Work In Progress";
    public static final String MARKED_READY ="Marked Ready";
    public static final String MARK_COMPLETED ="MARK_COMPLETED";
    public static final String TRIPS_IN_PROGRESS ="Trips in Progress";
    public static final String APPROACHING_TRIPS ="Approaching Trips";
    public static final String FUTURE_TRIPS ="Future Trips";
    public static final String PAST_TRIPS ="Past Trips";
    public static final String FORWARDED_TRIPS ="Forwarded Trips";
    public static final String LEG_B_S ="B Legs";
    public static final String HAS_OFFERED ="msg_offered";
    public static final String HAS_DISPATCH_MSG ="msg_dispatch";
    public static final String HAS_DISPUTE_MSG ="msg_dispute";
    public static final String ACTIVE_DRIVERS ="Active Drivers";
    public static final String ALCMARKETPLACE ="Alc Marketplace";
    public static final String NEMTMARKETPLACE ="NEMT Marketplace";
    public static final String CTCMARKETPLACE ="CTC Marketplace";
    public static final String CAMERAS ="Cameras";
    public static final String PRIVATE_PAY ="Private Pay";
    public static final String VIP ="VIP";
    public static final String NONE ="none";
    public static final String LAST_LOC_UPDATE_TIME ="lastLocUpdateTime";
    public static final String LAST_DRIVER_LOC_UPDATE_TIME ="lastDriverLocUpdateTime";
    public static final String LAST_DASHBOARD_UPDATE_TIME ="lastDashboardUpdateTime";
    public static final String LAST_TRIPS_UPDATE_TIME ="lastTripsUpdateTime";
    public static final double VIRGINIA_LATITUDE = 41.677224;
    public static final double VIRGINIA_LONGITUDE = -86.250472;
    public static final String VIRGINIA_LOCATION = "virginia_location";
    public static final String KEY_DISPUTES = "disputes";
    public static final String KEY_MEMBER_READY = "memberReady";
    public static final String KEY_TIMESHEET = "timesheet";
    public static final String KEY_DISPATCH = "messagedispatch";
    public static final String KEY_ASSIGNED = "assigned";
    public static final String KEY_OFFERED = "offered";
    public static final String KEY_UPCOMING = "upcomming";
    public static final int AGE_LIMIT=18;
    public static final String KEY_ALERT = "alert";
    public static final String KEY_BREAK = "break";
    /**
     * HAS_UPCOMING holds "msg_accepted", not a form of its name; it shares the msg_ prefix with
     * HAS_OFFERED, HAS_DISPATCH_MSG and HAS_DISPUTE_MSG.
     */
    public static final String HAS_UPCOMING = "msg_accepted";
    public static final String HAS_CORPORATE_REQUEST = "HAS_CORPORATE_REQUEST";
    public static final String WILL_CALL_ACTIVATE= "WILL_CALL_ACTIVATE";
    public static final String TAG_CANCELLED ="Cancelled";
    public static final String TAG_COMPLETED ="Finished";
    public static final String TAG_DATE ="DATE";
    public static final String TAG_ISSUE_DATE ="ISSUE_DATE";
    public static final String TAG_EXPIRY_DATE ="EXPIRY_DATE";
    public static final String LAST_CHECKIN_DATE ="LAST_CHECKIN_DATE";
    public static final String LAST_CHECKOUT_DATE ="LAST_CHECKOUT_DATE";
    public static final String SIGNATURE ="signature";
    public static final String KEY_TRUE ="true";
    public static final String SHOW_CAMERA_OVERLAY ="show_camera_overlay";
    public static final String SHOW_APP_OVERLAY ="show_app_overlay";
    /**
     * DAY_END_TIME, in HH:mm:ss form, and DAY_END_HOUR both give hour 20; editing one without the
     * other leaves them disagreeing.
     */
    public static final String DAY_END_TIME ="20:00:00";
    public static final int DAY_END_HOUR =20;
    public static final String FAKE_LOCATION ="fake_location";
    public static final String FAKE_LOCATION_LATITUDE ="fake_location_lat";
    public static final String FAKE_LOCATION_LONGITUDE ="fake_location_lng";
    public static final String FAKE_LOCATION_ADDRESS ="fake_location_address";
    /**
     * These and every field down to AUTO_FINISH_TRIP are non-final, so each is process-wide
     * mutable state that keeps its last assigned value until the class is loaded again.
     */
    public static String CURRENT_DRIVER="currentdriver";
    public static String OTHER_DRIVER="otherdriver";

    public static int MAXIMUM_DURATION_VIDEO= 60;
    public static boolean alarmSavedInDB = false;
    public static int CHECK_PATH_FOR_SIGNUP_TWO_SCREEN=0;
	
	public static boolean SHOW_HELPING_MATERIAL = true;
    public static boolean SHOW_TOUR_ALERTS = false;
    public static boolean SHOW_TOUR = false;
    public static boolean SHOW_DEMO_TRIP_TOUR = false;
    public static boolean SHOW_ACCIDENTAL_MODULE = false;
    public static boolean SHOW_VEHICLE_EXPENSE_MODULE = true;
    public static boolean SHOW_PAYMENT_MODULE = false;
    public static boolean SHOW_DISPUTE_MODULE = false;
    public static boolean SHOW_ADVANCE_SIGN = true;
    public static boolean AUTO_FINISH_TRIP = true;
    /**
     * CORPORATE holds "cooperate", which differs from its name, and company holds the capitalized
     * "Company"; matches go by these exact values.
     */
    public static final String CORPORATE = "cooperate";
    public static final String FLEET = "Fleet";
    public static final String callthecar = "callthecar";
    public static final String driver = "driver";
    public static final String dispatcher = "dispatcher";
    public static final String company = "Company";
    public static final String vehicle = "vehicle";
    public static final String FARE = "fare";
    public static final String expense = "expense";
    
    public static final String gasoline = "gasoline";
    public static final String CAB = "cab";

    public static final String activeAssist = "activeAssist";
    public static final String activeAssistDriverLocation = "activeAssistDriverLocation";
    public static final String assignAssist = "assignAssist";
    public static final boolean processAutoTripAssistance = true;

    // Dashboard module identifiers
    public static final int dashboardActiveTrips = 10;
    /**
     * Values rise in steps of 10 from 10 to 140, giving 14 distinct ints; a new module needs a
     * value not already used.
     */
    public static final int dashboardAssigned = 20;
    public static final int dashboardCompleted = 30;
    public static final int dashboardCalendar = 40;
    public static final int dashboardMap = 50;
    public static final int dashboardManifest = 60;
    public static final int dashboardMarketplace = 70;
    public static final int dashboardGetVehicle = 80;
    public static final int dashboardSupport = 90;
    public static final int dashboardAssists = 100;
    public static final int dashboardMilesForBucks = 110;
    public static final int dashboardDispatch = 120;
    public static final int dashboardTripsRoute = 130;
    public static final int dashboardFareCalculator = 140;

    /**
     * Both start at 15 and are non-final, so pickup and dropoff cushions can be changed
     * independently while running.
     */
    public static double cushionMinsPickup = 15;
    public static double cushionMinsDropoff = 15;
    public static boolean checkForLateArrival = false;

    public static final boolean calculateTentativeBreak = false;
    public static final boolean drawRoute = false;

    public static final String lastBestCurrentLatitude = "lastBestCurrentLatitude";
    public static final String lastBestCurrentLongitude = "lastBestCurrentLongitude";

    public static final boolean showNewsFeed = false;
    // This variable will define the visibility of the route view for the trips
    public static boolean showRouteView = true;

    public static final boolean showEarningModule = false;

    /**
     * Reads company IDs that are declared further down. This works because those fields are final
     * String literals, which are set before any other static initializer runs. List.of returns a
     * fixed list that rejects null elements, so its contents are copied into an ArrayList that can
     * be added to or removed from; the field itself is non-final and can also be replaced.
     */
    public static List<String> fareCalculatorAllowedCompanies= new ArrayList<>(List.of(Application_Constants.AERO_TRANS_CARE_COMPANY_ID,Application_Constants.HAMPDEN_COMPANY_ID));

    /**
     * Reads the final GREEN_MED_TRANS_COMPANY_ID. The non-final GREEN_MED_COMPANY_ID would still
     * be null when this line runs, and List.of would then throw NullPointerException, failing
     * class initialization.
     */
    public static List<String> fareValueDisplayRestrictedCompanies= new ArrayList<>(List.of(Application_Constants.GREEN_MED_TRANS_COMPANY_ID));

    public static boolean applyForAutoBreak = true;

    public static final boolean showFareTimer = false;
    public static boolean showInvoiceButton = false;

    public static final boolean enableFarmoutFeature = true;

    public static boolean enableMilesForBucks = false;

    public static boolean enableAssists = true;

    public static final boolean showBWStamp = true;

    public static final boolean enableAeroTransCareModules = true;

    public static boolean sendAutoTriggersInPayload = false;


    /**
     * Read once, when the class is initialized, and never refreshed; it holds that moment, not the
     * time of each read.
     */
    public static final long CURRENT_TIME_MILLISECONDS = System.currentTimeMillis();// get time milliseconds
    /**
     * 2 * 24 * 60 * 60 * 1000 is computed in int as 172,800,000, within int range, then widened to
     * long. A span of 25 days or more would exceed 2,147,483,647 and wrap before widening unless
     * one factor is a long, such as 1000L. The result is two days before
     * CURRENT_TIME_MILLISECONDS, not two days before the current time.
     */
    public static final long TWO_DAYS_AGO_TIME_MILLISECONDS = CURRENT_TIME_MILLISECONDS - (2 * 24 * 60 * 60 * 1000);


    public static final String AERO_TRANS_CARE_COMPANY_ID = "674064aca99d926499d9bd84"; // Aero Trans Care Company ID
    public static final String HAMPDEN_COMPANY_ID = "66ba1f020dbc459841acbd74"; // Hampden Company ID
    public static final String GREEN_MED_TRANS_COMPANY_ID = "6737d0dbc6432eac4b9026c0"; // Green Med Trans Company ID
    /**
     * Unlike the IDs around it, this field is not final, so it can be reassigned; because it is
     * not a constant, initializers above it that read it would see null.
     */
    public static String GREEN_MED_COMPANY_ID = "5ebe367bf35ad613e874e28e"; // Green Med Company ID
    public static final String Z_BEST_COMPANY_ID = "67ab9a6694144a46a5f45d7d"; // Zbest company ID

    public static final String AWMT_SF_ED = "6668ad6cbcda4a8f7dde5d62";
    public static final String LOGISTIC_CARE = "logisticare";
    public static final String NEMT = "nemt";

    /**
     * Five forms of one end-of-day time: 24-hour without and with a colon, then 12-hour with the
     * suffix in three capitalizations. equals is case-sensitive, so each spelling needs its own
     * field; all five are non-final.
     */
    public static String willCall2359="2359";
    public static String willCall23_59="23:59";
    public static String willCall1159PM="11:59 PM";
    public static String willCall1159pm="11:59 pm";
    public static String willCall1159Pm="11:59 Pm";

    public static int willCallActivationMis = 0;

    public static final String MULTI_FWD_EMAIL = "5ec4fbba792a002d68d3d251";
    public static final String MULTI_FWD_DISPLAY_NAME = "Jordan Avery";
    public static final String MULTI_FWD_TO_DRIVER_ID = "5ec5a6e3792a002d68d407a7";
    public static final String MULTI_FWD_TO_DRIVER_DISPLAY_NAME = "NEMT Dispatch";

    /**
     * Starts at 60 like MAXIMUM_DURATION_VIDEO, but the two are separate mutable fields, so
     * changing one leaves the other alone.
     */
    public static int duration = 60;
    public static final String MULTI_LOAD = "MULTI_LOAD";
    public static final String NORMAL = "NORMAL";
    public static final int DRIVER_AWAY_MINS = 5;
    public static final int REMINDING_MIN_TO_START_TRIP = 5;
    public static final String CONFIRMED = "CONFIRMED";

    public static final int proposedBreakTime = 4;
}
