/*
 * Gathers the app's fixed identifiers in one place: string literals used as names and labels, two
 * int codes, and one key string built from resources. Almost every field is a compile-time
 * constant that Java copies into each caller, so reading those fields never loads this class. Only
 * the seven fields read from resources run code. The first read of any of them initializes the
 * class, which needs MyApplication to hand back its resources at that moment.
 */
package driver.cab.com.utils;

import driver.cab.com.MyApplication;
import driver.cab.com.R;

/**
 * Has no instance state; every member is static and final, so once the class is initialized each
 * value is shared and fixed for the whole process.
 */
public class CommonKeys {

    /**
     * Lookups by these strings match on exact text, so renaming a field changes nothing, while
     * editing a literal changes behaviour for any value written earlier under the old text.
     */
    public static final String KEY_DATA = "data1";
    public static final String KEY_DATA_JOB_TYPE = "jobtype1";
    public static final String KEY_INTENT = "intentFlag";
    public static final String KEY_INTENT_ALARM = "intentFlagAlram";
    public static final String KEY_INTENT_ALARM_ADDRESS = "mem_add";
    public static final String KEY_INTENT_ALARM_NAME = "mem_name";
    public static final String KEY_INTENT_ALARM_TWO = "sdffhr";
    /**
     * Only the fact that these strings differ from the other keys matters to a reader checking
     * them; their text carries nothing else the code relies on.
     */
    public static final String KEY_LATITUDE = "adef33";
    public static final String KEY_LONGITUDE = "55dsf";
    public static final String ACTION_VIDEO = "video";
    public static final String ACTION_SNAPSHOT = "snapshot";
    public static final String ACTION_SNAPSHOT_RARE = "snapshotRare";
    public static final String EXCHANGE_TRIP = "exchange_trip";

    public static final String DRIVER_FARE = "driver_fare";
    public static final String BROKER_FARE = "broker_fare";

    public static final String KEY_MSG = "msg_data";

    public static final String KEY_REQUEST_CODE = "requestCode";
    public static final String KEY_REASON = "key_reason";



    /**
     * KEY_JOB_TYPE and KEY_DATA_JOB_TYPE hold different text, so a value put under one is not
     * found under the other.
     */
    public static final String KEY_JOB_TYPE = "TYE";
    /**
     * Unlike the keys around it, this is readable text ending in a colon with no trailing space,
     * so anything joined after it starts right after the colon unless a space is added.
     */
    public static final String TRACKING_NO_PREFIX = "Vehicle Tracking Number:";
    public static final String SPPED = "SPPED";
    public static final String LOGOUT = "logout";

    /**
     * The job fields in this group use their own field names as values, so each key reads the same
     * in code and in any data that carries it.
     */
    public static final String keyJobOriginAddress = "keyJobOriginAddress";
    public static final String keyJobOriginLatitude = "keyJobOriginLatitude";
    public static final String keyJobOriginLongitude = "keyJobOriginLongitude";
    public static final String keyJobDestinationAddress = "keyJobDestinationAddress";
    public static final String keyJobDestinationLatitude = "keyJobDestinationLatitude";
    public static final String keyJobDestinationLongitude = "keyJobDestinationLongitude";
    public static final String keyAppointmentTime = "keyAppointmentTime";
    public static final String keyIsSchedule = "keyIsSchedule";
    public static final String keyScheduleTime = "keyScheduleTime";
    public static final String keyAssignsJob = "keyAssignsJob";
    public static final String keySpaceType = "keySpaceType";
    public static final String keyServiceArea = "keyServiceArea";
    public static final String keyPriorityClient = "keyPriorityClient";
    public static final String keyMilage = "keyMilage";
    public static final String keyFundingSource = "keyFundingSource";

    public static final String MODE_FARE = "fare";
    public static final String KEY_FORCE_UPDATE = "force_update";
    public static final String UPDATE_REMIND_DATE = "update_remind_date";
    public static final String KEY_ODO = "is_odo";
    public static final String KEY_REAL_ODOMETER = "real_odometer";


    //ALARM KEY
    public static final int KEY_SET_ALARM = 1121;
    /**
     * These two are ints, not strings; a check against them can tell setting from removal only
     * while the two numbers stay different.
     */
    public static final int KEY_REMOVE_ALARM = 17854;


    public static final String TAG_DRIVER = "tag_driver";
    public static final String TAG_TRACK_ID = "TAG_TRACK_ID";
    public static final String TAG_REPORT = "tag_report";
    public static final String TAG_REPORT_NEW = "tag_report_new";
    public static final String TAG_REPORT_EDIT = "tag_report_edit";
    public static final String TAG_JOB_ID = "tag_job_id";
    public static final String TAG_IS_LOGISTI_CARE = "tag_is_logisticare";
    public static final String TAG_REPORT_OBJECT = "tag_report_object";


    /**
     * Pickup and dropoff each come in active, assign and finished forms with separate text, so the
     * three states of one stop never share a slot.
     */
    public static final String KEY_ACTIVE_PICKUP = "KEY_ACTIVE_PICKUP";
    public static final String KEY_ASSIGN_PICKUP = "KEY_ASSIGN_PICKUP";
    public static final String KEY_ACTIVE_DROPOFF = "KEY_ACTIVE_DROPOFF";
    public static final String KEY_ASSIGN_DROPOFF = "KEY_ASSIGN_DROPOFF";
    public static final String KEY_FINISHED_PICKUP = "KEY_FINISHED_PICKUP";
    public static final String KEY_FINISHED_DROPOFF = "KEY_FINISHED_DROPOFF";
    public static final String KEY__BACK_TO_TRIP = "key_back_2_trip";

    public static final String KEY_BROKER_ID = "key_broker_id";
    public static final String KEY_IS_ASSIGN = "key_is_assign";
    public static final String KEY_INSPECTION_OBJECT = "key_veh_inspection";
    public static final String KEY_PHOTO_TYPE = "key_photo_type";


    public static final String KEY_OWN_VEHICLE_PHOTO = "key_own_photo";
    public static final String KEY_OTHER_VEHICLE_PHOTO = "key_other_photo";
    public static final String KEY_ACCIDENT_SCENE_PHOTO = "key_accident_photo";
    public static final String KEY_PRO_TIP = "KEY_PRO_TIP";
    public static final String KEY_IS_CORPORATE = "KEY_IS_CORPORATE";



    public static final String KEY_EMAIL = "email";



    /**
     * Each piece is read from string resources when the class initializes. If getApplication()
     * returned null here, the getResources() call would throw, the class would fail to initialize,
     * and every later read of any of its fields would fail as well.
     */
    public static final String GOOGLE_API_KEY_1 = MyApplication.getApplication().getResources().getString(R.string.google_browser_key_1);
    public static final String GOOGLE_API_KEY_2 = MyApplication.getApplication().getResources().getString(R.string.google_browser_key_2);
    public static final String GOOGLE_API_KEY_3 = MyApplication.getApplication().getResources().getString(R.string.google_browser_key_3);
    public static final String GOOGLE_API_KEY_4 = MyApplication.getApplication().getResources().getString(R.string.google_browser_key_4);
    public static final String GOOGLE_API_KEY_5 = MyApplication.getApplication().getResources().getString(R.string.google_browser_key_5);
    public static final String GOOGLE_API_KEY_6 = MyApplication.getApplication().getResources().getString(R.string.google_browser_key_6);
    /**
     * Joins the six pieces in order 1 to 6 with no separator, so reordering or dropping one
     * changes the key. Because it follows them in the source, Java's top-to-bottom order of static
     * initializers has already set all six.
     */
    public static final String GOOGLE_API_KEY = GOOGLE_API_KEY_1  + GOOGLE_API_KEY_2 + GOOGLE_API_KEY_3  + GOOGLE_API_KEY_4 + GOOGLE_API_KEY_5 + GOOGLE_API_KEY_6;

    /**
     * These four values are readable labels with spaces and capitals, unlike the key strings
     * elsewhere, so any match against them must keep the same spelling and case.
     */
    public static final String googleMap = "Google Maps";
    public static final String tomTomGO = "TomTom GO";
    public static final String sygic = "Sygic";
    public static final String waze = "Waze";
    public static final String PREF_DEFAULT_NAVIGATION_APP = "prefSelectedNavigationApp";



    /**
     * Exact matching matters here. "driver" is a substring of "superdriver", so a check with
     * contains instead of equals would treat a super driver as a driver.
     */
    public static final String KEY_FLEET = "key_fleet";
    public static final String KEY_DRIVER = "driver";
    public static final String KEY_SUPER_DRIVER = "superdriver";
    public static final String KEY_DISPATCHER = "dispatcher";
    public static final String KEY_SHOW_BTN = "key_show_btn";
    public static final String KEY_IS_DISPATCHER_CANCEL = "is_dispatcher_cancel";
    public static final String KEY_COMPANY_TYPE = "companytype";
    public static final String PREF_SPLASH_PHONE= "PREF_SPLASH_PHONE";
    public static final String PREF_SPLASH_TABLET= "PREF_SPLASH_TABLET";
    public static final String KEY_PENDING = "pending";
    /**
     * The same holds for this pair: "disconnected" contains "connected", so only an equals check
     * tells them apart.
     */
    public static final String CONNECTED = "connected";
    public static final String DISCONNECTED = "disconnected";
    public static final String PREF_APP_CONFIG = "prefAppConfig";
    public static final String IS_ATTENDEE_REQUIRED = "is_attendee_required";
    public static final String KEY_ADVANCE = "is_advance";
    public static final String KEY_COPAY = "copyu";

    /**
     * These five upper-case values equal their own field names.
     */
    public static final String LANGUAGE = "LANGUAGE";
    public static final String NAVIGATION = "NAVIGATION";
    public static final String APPINFO = "APPINFO";
    public static final String FONTS = "FONTS";
    public static final String NOTIFICATIONS = "NOTIFICATIONS";

    public static final String KEY_DO_NOT_REMOVE_STACK = "doNotRemoveStack";

    public static final String KEY_SUCCESS = "success";
    public static final String KEY_PAGE_TITLE = "pageTitle";
    public static final String KEY_PAGE_URL = "pageUrl";
    public static final String KEY_PAGE_FLAG = "PageFlag";

    public static final String PREF_COMPANY_URL = "pref_company_url";
    public static final String COMPANY_FLEET = "companyFleet";
    public static final String LAST_DATE = "last_date";

    //       MEMBER EXCHANGE KEYS !
    //            STARTS  HERE
    public static final String MEMBER_EXCHANGE = "memberexchange";
    public static final String DUMMY_PROFILE_PIC_URL = "https://cdn.example/dummy-driver/profile.png";
    /**
     * These three flags use camel-case text, unlike the snake-case keys above them, so writers and
     * readers should share the constants rather than retype the text.
     */
    public static final String PARAM_IS_CONFIRMED = "isConfirmedTrip";
    public static final String PARAM_IS_MULTILOAD = "isMultiLoad";
    public static final String PARAM_IS_VIP = "isVipTrip";

    //       MEMBER EXCHANGE KEYS !
    //            ENDS  HERE

    public static final String FORCE_LOGOUT = "forceLogout";
    public static final String FLEET_OVER_TAKEN = "fleetOvertaken";

    /**
     * With MODE_FARE these give three distinct mode strings; code comparing a mode against them
     * sees at most one match.
     */
    public static final String MODE_SIGNATURE = "signature";
    public static final String MODE_STANDARD = "standard";


    public static final String KEY_SCREEN_TITLE = "KEY_SCREEN_TITLE";
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";
    public static final String KEY_FARMOUT_OBJECT = "KEY_FARMOUT_OBJECT";

    public static final String KEY_FROM_CALL         = "isFromCall";

    public static final String KEY_ACTIVE_ASSIST = "active_assist";
    public static final String KEY_ASSIST        = "assist";
    public static final String DRIVER_INACTIVE = "driverInactive";


    /**
     * The assign-flow keys have text distinct from KEY_JOB_TYPE and TAG_JOB_ID, so their values
     * are kept apart from the general job values.
     */
    public static final String ASSIGN_CAR_TYPE = "assign_car_type";
    public static final String ASSIGN_JOB_ID   = "assign_id";
    public static final String ASSIGN_JOB_TYPE = "assign_type";
    public static final String IS_FROM_ASSIGN_JOB = "jggasd";


    /**
     * Each map display option and each marker toggle below has its own name, so switching one
     * never overwrites another.
     */
    public static final String PREF_IS_SATELLITE_MAP_STYLE = "prefIsSatellite";
    public static final String PREF_IS_TRAFFIC = "prefIsTraffic";
    public static final String PREF_IS_CTC_MARKERS = "prefIsCtcMarkers";
    public static final String PREF_MAP_ZOOM = "prefMapZoom";
    public static final String PREF_READY_MARKERS = "pref_ready_markers";
    public static final String PREF_APPROACHING_MARKERS = "pref_approaching_markers";
    public static final String PREF_OFFLINE_DRIVERS_MARKERS = "pref_offline_drivers_markers";
    public static final String PREF_EXPIRED_MARKERS = "pref_expired_markers";
    public static final String PREF_ASK_APP_OVERLAY_PERMISSION = "pref_ask_app_overlay_perm";
    public static final String KEY_FRAGMENT_TAG = "KEY_FRAGMENT_TAG";
    public static final String ALC_BOLT = "Northwind Transit";
    public static final String ALC_MARKETPLACE = "Northwind Transit";
    public static final String NEMT_PRIME = "Northwind Transit";
    /**
     * As a literal it is a compile-time constant copied into every class that reads it, so
     * changing it takes effect only after those classes are rebuilt.
     */
    public static final String NEMT_PRIME_COMPANY_ID = "6192ac833550ee320f1195af";
}
