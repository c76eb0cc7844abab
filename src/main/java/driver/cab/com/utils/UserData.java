/*
 * Stores the driver app's session and job state in several private SharedPreferences files, using
 * Gson to turn User, Fleet2, JobInfo and FareParameters objects into JSON strings and back. Each
 * value has a static write and read pair on a named file, so a getter only sees what the matching
 * writer put in the same file under the same key. Several files hold more than one value, so
 * clearing a file wipes its neighbours too. clear drops the token and payment token along with the
 * user, clearJob drops the job status along with the job id, and either "jobactive" clear drops
 * both job flags.
 */
package driver.cab.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.Fleet2;
import driver.cab.com.communication.models.JobInfo;
import driver.cab.com.communication.models.User;

public final class UserData {

    /**
     * Holds the last User passed to persistFare, and clear resets it to null; reads of the user in
     * this class go to the profile file instead.
     */
    private static User mUser;
    /**
     * Users file: holds the User JSON written by persistFare, the auth token and the one-time
     * payment token, and clear removes all of them together.
     */
    private static final String USER_SHAREDS = "prefsUsers";
    private static final String USER_DATA = "dataUsers";
    private static final String USER_TOKEN = "dataUsersToken";
    /**
     * Used both as the file name and, through USER_JOB_ID, as the key inside it; the same file
     * also holds the job status under JOB_INFO_DATA.
     */
    private static final String JOB_ID_SHAREDS = "jobid";
    private static final String TOKEN_ID  = "token_id";
    private static final String FCMID  = "fcm_id";
    private static final String PAYMENT_TOKEN = "payment_token";
    private static final String VERSION_SHAREDS = "prefsShade";
    /**
     * Profile file: holds the profile User JSON and the Fleet2 JSON under separate keys, and clear
     * does not touch it.
     */
    private static final String PROFILE_SHAREDS = "prefsProfile";
    private static final String USER_JOB_ID = "jobid";
    private static final String VERSION_CODE = "Version";
    private static final String JOB_INFO = "jobInfo";
    private static final String PROTECTED_APP = "ProtectedApps";
    private static final String PROTECTED_BOOLEAN = "skipProtectedAppsMessage";
    /**
     * Key used in two files: the JOB_INFO file holds JobInfo JSON under it, while the
     * JOB_ID_SHAREDS file holds a plain status string under it.
     */
    private static final String JOB_INFO_DATA = "jobInfodta";
    private static final String FLEET_DATA = "dataFleet";
    private static final String PROFILE_DATA = "dataProfile";
    /**
     * Fare file: each FareParameters entry sits under a key the caller supplies, so parameters for
     * many jobs can be held at once.
     */
    private static final String FARE_PARAMETERS = "fareparameters";
    private static final String TOLL_TIME_STOPS_PREFERENCES = "tolltimestops ";
    private static final String KEY_TOLL = "tolls";
    private static final String KEY_WAIT_TIME = "wattimes";
    private static final String KEY_STOPS = "sts";
    private static final String KEY_VIEW_PAGER = "key_view_pager";
    private static final String VIEW_PAGER_PREFERENCES = "viewPager_indicator";
    public static final String FARE_PARAMETERS_VALUES = "fareparameters_values";


    /**
     * @param user: User Object
     * @param context: Context
     */
    public static void persistUser(Context context, User user) {
        // Writes only to the profile file, which is the file getUser reads, so getUser returns
        // this user afterwards.
        persistProfileInfo(context,user);
    }

    /**
     * Caches the user in mUser and saves its JSON in the users file under USER_DATA; apply queues
     * the disk write, so the call returns before the write lands.
     */
    public static void persistFare(Context context, User user) {
        mUser = user;
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_SHAREDS, Context.MODE_PRIVATE).edit();
        editor.putString(USER_DATA, new Gson().toJson(mUser, User.class));
        editor.apply();
    }

    /**
     * @param context: Context
     * @return return User
     */
    public static User getUser(Context context) {
        // Reads the profile file, not the USER_DATA entry that persistFare writes, so the result
        // reflects persistUser, persistProfileInfo and persistProfileUpdate.
        return getProfileInfo(context);
    }

    /**
     * @param token: Token
     * @param context: Context
     */
    public static void persistToken(Context context, String token) {
        // Stored in the users file, so after clear, getToken returns null.
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_SHAREDS, Context.MODE_PRIVATE).edit();
        editor.putString(USER_TOKEN, token);
        editor.apply();
    }

    public static void persistOneTimePaymentToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_SHAREDS, Context.MODE_PRIVATE).edit();
        editor.putString(PAYMENT_TOKEN, token);
        editor.apply();
    }

    public static String getOneTimePaymentToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(USER_SHAREDS, Context.MODE_PRIVATE);
        // Null when no payment token has been saved, or after clear.
        return prefs.getString(PAYMENT_TOKEN, null);
    }

    public static void persistJobId(Context context, String jobId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JOB_ID_SHAREDS, Context.MODE_PRIVATE).edit();
        editor.putString(USER_JOB_ID, jobId);
        // commit blocks until the value is on disk, unlike the apply used by the token writers, so
        // the job id survives if the process stops right after.
        editor.commit();
    }

    /**
     * The token is stored under TOKEN_ID in its own FCMID file, apart from the users file.
     */
    public static void FCMtokenID(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FCMID, Context.MODE_PRIVATE).edit();
        editor.putString(TOKEN_ID, token);
        editor.apply();
    }

    public static String getJobId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(JOB_ID_SHAREDS, Context.MODE_PRIVATE);
        // An empty string, not null, means no job id is stored.
        return prefs.getString(USER_JOB_ID, "");
    }

    public static void clearJob(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JOB_ID_SHAREDS, Context.MODE_PRIVATE).edit();
        // Clears the whole jobid file, which also drops the status saved by persistJobStatus.
        editor.clear();
        editor.commit();
    }

    /**
     * @param context: Context
     * @return return String
     */
    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(USER_SHAREDS, Context.MODE_PRIVATE);
        // Null means no token has been saved, or clear has run since.
        return prefs.getString(USER_TOKEN, null);
    }


    /**
     * @param context: Context
     */
    public static void clear(Context context) {
        // Resetting the cache keeps mUser in step with the users file; the profile, fleet, job and
        // fare files are left as they are.
        mUser = null;
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_SHAREDS, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    public static void persistProfileInfo(Context context, User user) {

        SharedPreferences.Editor editor = context.getSharedPreferences(PROFILE_SHAREDS, Context.MODE_PRIVATE).edit();
        // Overwrites any earlier profile, while the fleet entry in the same file is kept.
        editor.putString(PROFILE_DATA, new Gson().toJson(user));
        editor.apply();
    }

    public static void persistFleet(Context context, Fleet2 fleet) {

        SharedPreferences.Editor editor = context.getSharedPreferences(PROFILE_SHAREDS, Context.MODE_PRIVATE).edit();
        editor.putString(FLEET_DATA, new Gson().toJson(fleet));
        editor.apply();
    }

    public static Fleet2 getSavedFleet(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PROFILE_SHAREDS, Context.MODE_PRIVATE);
        // Gson turns the empty default into null, so the result is null when no fleet has been
        // saved; malformed stored JSON throws JsonSyntaxException here, unlike in
        // getJobParameters.
        return new Gson().fromJson(prefs.getString(FLEET_DATA, ""), Fleet2.class);
    }

    public static void persistProfileUpdate(Context context, User user) {
        // A null context makes the call return without writing anything.
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(PROFILE_SHAREDS, Context.MODE_PRIVATE).edit();
        // Within one editor, removals are applied before puts, so the new JSON is what ends up
        // stored.
        editor.remove(PROFILE_DATA);
        editor.putString(PROFILE_DATA, new Gson().toJson(user));
        editor.apply();
    }

    public static User getProfileInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PROFILE_SHAREDS, Context.MODE_PRIVATE);
        // Returns null when no profile has been saved, because of the same empty-default handling
        // as getSavedFleet; getUser passes this result straight on.
        return new Gson().fromJson(prefs.getString(PROFILE_DATA, ""), User.class);
    }


    public static void persistJobInfo(Context context, JobInfo jobInfo) {

        SharedPreferences.Editor editor = context.getSharedPreferences(JOB_INFO, Context.MODE_PRIVATE).edit();
        editor.putString(JOB_INFO_DATA, new Gson().toJson(jobInfo, JobInfo.class));
        // Written with commit, so the job info is on disk before the call returns.
        editor.commit();
    }

    public static JobInfo getJobInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(JOB_INFO, Context.MODE_PRIVATE);
        // Null when no job info has been saved.
        return new Gson().fromJson(prefs.getString(JOB_INFO_DATA, ""), JobInfo.class);
    }

    public static void persistJobStatus(Context context, String status) {

        SharedPreferences.Editor editor = context.getSharedPreferences(JOB_ID_SHAREDS, Context.MODE_PRIVATE).edit();
        // Uses the same key name as the JobInfo JSON, but in the jobid file, so the status and the
        // job info never overwrite each other.
        editor.putString(JOB_INFO_DATA, status);
        editor.commit();
    }

    public static String getJobStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(JOB_ID_SHAREDS, Context.MODE_PRIVATE);
        // An empty string means no status, including after clearJob.
        return prefs.getString(JOB_INFO_DATA, "");
    }


    public static void addJobFlag(Context context, boolean value) {
        // The "active" and "companyactive" flags both live in the "jobactive" file.
        SharedPreferences.Editor editor = context.getSharedPreferences("jobactive", Context.MODE_PRIVATE).edit();
        editor.putBoolean("active", value);
        editor.commit();
    }

    public static boolean isJobeActive(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jobactive", Context.MODE_PRIVATE);
        // False until addJobFlag(true) runs, and false again after either clearJobFlag or
        // clearCompanyJobFlag.
        return prefs.getBoolean("active", false);
    }

    public static void clearJobFlag(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("jobactive", Context.MODE_PRIVATE).edit();
        // Clears the entire file, so the company flag is reset too.
        editor.clear();
        editor.commit();
    }

    public static void addCompanyJobFlag(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("jobactive", Context.MODE_PRIVATE).edit();
        editor.putBoolean("companyactive", value);
        editor.commit();
    }

    public static void addHandsOnAssistFlag(Context context, boolean value) {
        // The hands-on-assist flag has its own file, so the job-flag clears leave it alone; it
        // reads false until set.
        SharedPreferences.Editor editor = context.getSharedPreferences("handsonAssist", Context.MODE_PRIVATE).edit();
        editor.putBoolean("handson", value);
        editor.commit();
    }
    public static boolean isHandsOnAssistFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("handsonAssist", Context.MODE_PRIVATE);
        return prefs.getBoolean("handson", false);
    }


    public static boolean isCompanyJobFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jobactive", Context.MODE_PRIVATE);
        // False until addCompanyJobFlag(true) runs.
        return prefs.getBoolean("companyactive", false);
    }

    public static void clearCompanyJobFlag(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("jobactive", Context.MODE_PRIVATE).edit();
        // Like clearJobFlag, this wipes both flags in the "jobactive" file.
        editor.clear();
        editor.commit();
    }
    public static void clearHandsOnAssistFlag(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("handsonAssist", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    public static boolean addJobParameters(Context context, FareParameters parameters, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FARE_PARAMETERS, Context.MODE_PRIVATE).edit();
        editor.putString(key, new Gson().toJson(parameters, FareParameters.class));
        // Returns commit's result, true when the write reached disk; for example, after
        // addJobParameters(ctx, p, "42"), getJobParameters(ctx, "42") rebuilds p's fields from the
        // stored JSON.
        return editor.commit();
    }

    public static boolean clearJobParameters(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FARE_PARAMETERS, Context.MODE_PRIVATE).edit();
        // Removes only this key's entry, so other jobs' parameters stay; the result is commit's
        // success flag.
        editor.remove(key);
        return editor.commit();
    }

    public static FareParameters getJobParameters(Context context, String jobID) {
        SharedPreferences prefs = context.getSharedPreferences(FARE_PARAMETERS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key gives the empty default, which Gson turns into null.
        String json = prefs.getString(jobID, "");
        try {
            return gson.fromJson(json,FareParameters.class);
        } catch (JsonSyntaxException j) {
            j.printStackTrace();
        }
        return null;
    }

    public static void clearJobParameters(Context context) {
        SharedPreferences.Editor editor=context.getSharedPreferences(FARE_PARAMETERS,Context.MODE_PRIVATE).edit();
        // Drops every job's parameters with apply, so unlike the keyed overload it returns before
        // the disk write and gives no success flag.
        editor.clear();
        editor.apply();
    }


    public static void clearTollTimeAndStops(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TOLL_TIME_STOPS_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    public static void addTollTimeAndStops(Context context, String toll, String waitTime, String stops){
        // All three values go through one editor, so they are applied together.
        SharedPreferences.Editor editor = context.getSharedPreferences(TOLL_TIME_STOPS_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_TOLL, toll);
        editor.putString(KEY_WAIT_TIME, waitTime);
        editor.putString(KEY_STOPS, stops);
        editor.apply();
    }

    public static String getToll(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TOLL_TIME_STOPS_PREFERENCES, Context.MODE_PRIVATE);
        // Each of the three getters returns "0" when nothing is saved or after
        // clearTollTimeAndStops.
        return prefs.getString(KEY_TOLL, "0");
    }

    public static String getWaitTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TOLL_TIME_STOPS_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(KEY_WAIT_TIME, "0");
    }

    public static String getStops(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TOLL_TIME_STOPS_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(KEY_STOPS, "0");
    }

    public static void addViewPagerFirstime(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(VIEW_PAGER_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_VIEW_PAGER, value);
        editor.apply();
    }

    public static boolean getViewPager(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(VIEW_PAGER_PREFERENCES, Context.MODE_PRIVATE);
        // False until addViewPagerFirstime(true) runs.
        return prefs.getBoolean(KEY_VIEW_PAGER, false);
    }

    public static void addProtectedApp(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PROTECTED_APP, Context.MODE_PRIVATE).edit();
        // Nothing in this class resets this flag, so once set, getProtectedApp returns true.
        editor.putBoolean(PROTECTED_BOOLEAN, true);
        editor.apply();
    }

    public static boolean getProtectedApp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PROTECTED_APP, Context.MODE_PRIVATE);
        return prefs.getBoolean(PROTECTED_BOOLEAN, false);
    }

    public static boolean addVersionCode(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(VERSION_SHAREDS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(VERSION_CODE, false);
        return editor.commit();
    }


}
