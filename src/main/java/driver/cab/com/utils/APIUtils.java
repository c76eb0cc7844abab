/*
 * Holds the app's server endpoints: absolute document links, request paths, and a server base
 * address resolved when the class loads, from string resources and saved preferences. Static
 * fields initialize in textual order, so DEFAULT_LIVE_IP is read before LIVE_IP, and LIVE_IP
 * before SERVER_IP, which then seeds the base-URL aliases and the prebuilt full URLs further down.
 * setServerIp re-reads the saved server and refreshes the mutable aliases, while the final full
 * URLs keep the base that was current at load. The application object must already exist when this
 * class is first touched, since several initializers call it.
 */
package driver.cab.com.utils;

import driver.cab.com.MyApplication;
import driver.cab.com.R;

public class APIUtils
{
    /**
     * Read from resources once, at class load, so the value stays fixed for the life of the
     * process.
     */
    public static final String PRIVACY_URL = MyApplication.getApplication().getResources().getString(R.string.url_privacy);
    public static final String TERMS_URL = MyApplication.getApplication().getResources().getString(R.string.url_terms);
    public static final String PDF_URL = "https://files.example/documents/app_manual.pdf";
    public static final String PDF_HTML_URL = "https://docs.example/Driver-Training";
    public static final String VDC_PDF_URL = "https://docs.example/Virtual-Dispatch-Center";
    public static final String MENUAL_VIDEOS_URL = "https://files.example/documents/app_manual.pdf";
    /**
     * Opens the same manual PDF through the Google Docs viewer with embedded=true, which shows it
     * inside the viewer page rather than as the raw file.
     */
    public static final String GOOGLE_PLAY_VIDEOS_URL = "http://drive.google.com/viewerng/viewer?embedded=true&url=https://files.example/documents/app_manual.pdf";

    /**
     * Paths starting with /api/ carry their own prefix. Bare ones such as fleets/all take the form
     * that goes after SERVER_URL, which already ends in /api/, as GET_ALL_FLEETS does below.
     */
    public static final String SIGNUP_DRIVER_URL = "auth/signupdriver";
    public static final String SIGNIN_URL = "auth/signin";
    public static final String SIGNUP_URL = "auth/signup";
    public static final String DRIVER_DOCUMENTS_URL = "/api/documents/";
    public static final String CREATE_MEMBER_URL = "/api/clients";
    public static final String CREATE_URL = "/api/assigns";
    public static final String GET_COMPANIES_INFO_URL = "companyselections/list";
    public static final String GET_STATUS_COMPANIES_INFO_URL = "";
    public static final String COMPANIES_URL = "companies/active";
    public static final String COMPANY_DRIVER_URL = "companies/exist";
    public static final String GET_FARMOUT_DRIVERS = "/api/drivers/farmout";
    public static final String NEARBY_DRIVERS = "/api/drivers/nearby";
    public static final String GET_DRIVER_INFO_URL = "users/me";
    public static final String REQUEST_TIMELINES_URL = "/api/timelines";
    public static final String REQUEST_TIMELINES_CURRENT_URL = "/api/timelines/current";
    public static final String REQUEST_ACTIVER_DRIVER_PROFILE_INFO_URL = "/api/drivers/";
    public static final String DRIVER_FLEET_URL = "/api/fleets/";
    public static final String REQUEST_FLEET_URL = "/api/fleets/all";
    public static final String GET_ALL_FLEETS_URL = "fleets/all";
    public static final String DRIVER_FLEET = "/api/fleets";
    public static final String REQUEST_SUBMIT_MEDIA_URL = "/api/snapshots/driver";
    public static final String REQUEST_REQUEST_MEDIA_URL = "/api/snapshots";
    public static final String UPDATE_DRIVER_VEHICLE_INFO_URL = "fleets/";
    public static final String UPLOAD_DRIVER_VEHICLE_INFO_URL = "fleets/driver";
    public static final String EDIT_PROFILE_URL = "";
    public static final String REQUEST_FLEET_INFO_URL = "/api/fleets/getfleetInfo";
    public static final String REQUEST_TRIP_ASSISTANCE_URL = "/api/tripassistances";
    public static final String REQUEST_PRO_TIPS_URL = "/api/protips";
    public static final String REQUEST_UPDATE_PROFILE_IMAGE_URL = "/api/users/picture";
    public static final String REQUEST_UPDATE_DRIVER_DOCUMENTS_URL = "/api/drivers/documents/";
    public static final String REQUEST_UPDATE_DRIVER_SIGNATURE_IMAGES_URL = "/api/drivers/signature/";
    public static final String GET_TRIP_LOGS_URL = "/api/assigns/activitylogs";
    public static final String GET_DRIVER_MAINTENANCE_URL = "maintenances/drivers";
    public static final String REQUEST_MEDICAL_TYPES_URL = "/api/medicaltypes";
    public static final String UPLOAD_IMAGE_URL = "/api/vehicleinspections";
    /**
     * Holds the same path as UPLOAD_IMAGE_URL and FLEET_INSPECTION_URL, so editing one of them
     * leaves the others unchanged.
     */
    public static final String FETCH_FLEET_INSPECTION_URL = "/api/vehicleinspections";
    public static final String UPLOAD_DRIVER_DOC_URL = "briefcases/documents/";
    public static final String REQUEST_MULTI_FORWARD_TRIPS_URL = "/api/assigns/selectedtrips/";
    public static final String GET_TRIP_DETAILS_URL = "/api/assigns/jobbyid";
    /**
     * Same value as GET_TRIP_DETAILS_URL; the two are separate constants.
     */
    public static final String SUBMIT_IMAGE_URL_FOR_JOB_URL = "/api/assigns/jobbyid";
    public static final String REQUEST_UPDATE_PASSWORD_URL = "/api/users/password";
    public static final String MARK_TRIP_AS_COMPLETED_URL = "/api/assigns/markcompleted";
    public static final String GET_FARMOUT_TRIP_ESTIMATES = "/api/v1/trips/estimates";

    public static final String GET_FARMOUT_TRIP_DETAILS = "/api/v1/trips";
    public static final String CANCEL_FAMROUT_TRIP = "/api/v1/trips/cancel";
    public static final String ORDER_FAMROUT_TRIP = "/api/v1/trips";
    public static final String SEND_SMS_TO_FARMOUT_DRIVER = "/api/v1/trips/message";
    public static final String GET_FARMOUT_TRIP_RECEIPT_DETAILS = "/api/v1/trips/receipt";
    public static final String GET_MEMBERS_URL = "/api/assigns/corporate";
    public static final String GET_MEMBER_URL = "/api/clients";
    public static final String ACCIDENTAL_REPORTS_URL = "/api/accidentalreports/";
    public static final String GRIEVANCE_REPORTS_URL = "/api/grievances";
    public static final String GENERATE_ACCIDENTAL_REPORTS_URL = "/api/generateaccidentalreports/";
    public static final String TRIP_TRAILS_URL = "/api/assigns/trail";
    public static final String GET_MANIFEST_TRIPS_URL = "/api/assigns/getmanifesttrips";
    public static final String FORGOT_PASSWORD = "auth/forgot";

    public static final String EMAIL_VERIFY_URL = "/api/drivers/isemail/";
    public static final String GET_LIST_MAINTENACES_URL = "maintenances";
    /**
     * Same value as REQUEST_TIMELINES_CURRENT_URL.
     */
    public static final String GET_AMENDMENT = "/api/timelines/current";
    public static final String REQUEST_TRIP_CLONE_URL = "/api/assigns/clonetrip/";
    public static final String GET_AND_UPDATE_AMENDMENTS = "/api/ammendments";
    public static final String REQUEST_INVOICE_URL = "/api/jobs/invoice/";
    public static final String INVOICE_EMAIL_URL = "jobs/invoice/";
    public static final String Add_SERVICES_URL = "maintenances";
    public static final String GET_STATS_URL = "maintenances/stats";
    public static final String MAINTENANCE_REQUIRED_URL = "/api/maintenances/required";
    public static final String getDirectionsDrivingCar = "/ors/v2/directions/driving-car";
    public static final String READ_RECEIPT_URL = "/api/receipts/read";
    public static final String DAILY_CHECKLIST_URL = "/api/checklistspacetypes";
    public static final String REQUEST_CTC_MARKETPLACE_URL = "/api/brokersettings/ctc";
    public static final String GET_ASSIST_INCENTIVES = "/api/bucksattendee/dashboard";
    public static final String GET_LATE_REASONS = "/api/lateonscenes";
    public static final String GET_INCENTIVES = "/api/bucks/dashboard";
    public static final String ADD_DRIVER_URL = "/api/drivers/dispatcher";
    public static final String ADD_DRIVER_WITH_IMAGES_URL = "/api/drivers/dispatcherwithimages";
    public static final String GET_LIST_SERVICES_URL = "maintenances/services";
    public static final String ADD_FLEET_URL = "/api/fleets/dispatcher";
    public static final String FWAS_URL = "/api/fwas";

    public static final String drivertrail = "/api/assigns/drivertrail";
    public static final String FLEET_INSPECTION_URL = "/api/vehicleinspections";
    public static final String FLEET_DAILY_INSPECTION_URL = "/api/vehciledailyinspections";
    public static final String CURRENT_DAILY_INSPECTION_URL = "/api/vehciledailyinspections/current";
    public static final String CORPORATE_ADDONS_URL = "/api/addonservices/corporate";
    public static final String CUSTOMER_REVIEW_URL = "/api/companies/review/";
    public static final String SERVICE_AREA_URL = "/api/serviceareas";
    /**
     * An absolute host that neither SERVER_IP nor setServerIp affects.
     */
    public static final String SERVER_TEMP_URL = "https://oauth.app.example";
    public static final String CORPORATE_USERS_URL = "/api/cooperates";
    public static final String GET_CONFIGURATIONS_URL = "/api/configurations";
    public static final String DRIVER_ASSIGNED_FLEET_URL = "/api/fleets/assignfleet";
    public static final String DRIVER_CURRENT_FLEET_URL = "/api/fleets/currentfleet";
    public static final String SIGNUP_DRIVER_ONBOARD_URL = "drivers/onboard";
    public static final String UPDATE_DRIVER_ONBOARD_URL = "drivers/";
    public static final String GET_COMPANIES_INFO_URL_old = "companyselections";
    /**
     * Must stay above LIVE_IP, whose initializer reads it as a fallback. If this line sat below
     * LIVE_IP, it would still be null when getLiveServerIp runs, and LIVE_IP would end up null.
     */
    public static  String DEFAULT_LIVE_IP =  MyApplication.getApplication().getResources().getString(R.string.live_ip);
    public static  String LIVE_IP =  getLiveServerIp();
    public static  String DEV_IP =   MyApplication.getApplication().getResources().getString(R.string.dev_ip);
    /**
     * Must follow LIVE_IP, because getServerIp uses it as the default. A saved IP_SERVER value
     * overrides both.
     */
    public static  String SERVER_IP = getServerIp();

    /**
     * Each alias copies SERVER_IP's value at load. Assigning SERVER_IP later does not update them,
     * which is why setServerIp assigns each one again.
     */
    public static  String UBER_SERVER_IP = SERVER_IP;
    public static String SERVER_ROUTING_URL = SERVER_IP;
    public static String RECEIPT_READER_URL = SERVER_IP;
    public static String BASE_URL = SERVER_IP;
    /**
     * For a base H this becomes H + "/api/", so a bare path such as fleets/all yields
     * H/api/fleets/all.
     */
    public static String SERVER_URL = SERVER_IP + "/api/";
    public static String IMAGE_URL = SERVER_IP;

    /**
     * These are final and built from SERVER_URL at class load, so they keep the load-time base
     * even after setServerIp switches servers.
     */
    public static final String GET_ALL_FLEETS = SERVER_URL + "fleets/all";
    public static final String GET_FLEET_INFO = SERVER_URL + "fleets/getfleetInfo";
    public static final String SERVER_BUILD_VERSION = SERVER_URL + "versions/driver/android/";
    public static final String UPDATE_PROFILE_IMAGES = SERVER_URL + "drivers/documents";
    public static final String UPDATE_DRIVER_SIGNATURE_IMAGES =  SERVER_URL+ "drivers/signature";

    /**
     * Returns the saved company URL or the resource default. A missing key gets DEFAULT_LIVE_IP
     * through the preference default, and a stored null or empty value gets it through the check
     * below. Only a non-empty stored value is returned as it is.
     */
    public static String getLiveServerIp()
    {
        String url = SharedPrefers.getString(MyApplication.getApplication(), CommonKeys.PREF_COMPANY_URL,DEFAULT_LIVE_IP);
        if (url == null || url.isEmpty())
            url = DEFAULT_LIVE_IP;
        return url;
    }
    /**
     * Returns the saved IP_SERVER value, with LIVE_IP as the default. Unlike getLiveServerIp, this
     * method adds no empty-value check of its own.
     */
    public static String getServerIp(){
        String url = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.IP_SERVER, LIVE_IP);
        return url;
    }

    /**
     * Reloads the base from preferences and reassigns all six mutable derived fields; call it
     * after IP_SERVER changes. LIVE_IP is not re-read here, so a changed company URL becomes the
     * fallback only once the class loads again.
     */
    public static void setServerIp(){
        SERVER_IP = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.IP_SERVER ,LIVE_IP);
        // Rebuilt here because its load-time value was concatenated from the old SERVER_IP.
        SERVER_URL = SERVER_IP + "/api/";
        UBER_SERVER_IP = SERVER_IP;
        SERVER_ROUTING_URL = SERVER_IP;
        RECEIPT_READER_URL = SERVER_IP;
        BASE_URL = SERVER_IP ;
        IMAGE_URL = SERVER_IP ;
    }
}
