/*
 * Holds process-wide state for the app's screens: a static handle to itself and to the screen in
 * front, a visibility flag kept by lifecycle callbacks, and fixed lists of brokers and states. It
 * builds the Retrofit clients for four base addresses and the Realm store lazily, once each.
 * App-level alerts appear on whichever activity was last passed to setCurrentActivity. Screens
 * must call setCurrentActivity themselves, because the callbacks here only track visibility and
 * register the snapshot subscriber.
 */
package driver.cab.com;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.communication.LoggingInterceptor;
import driver.cab.com.communication.response.AssignedJobNotificationResponse;
import driver.cab.com.communication.response.NewAlertResponse;
import driver.cab.com.realmDB.Migration;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application. It keeps the screen in front, the REST clients for the app's server and its
 * partner services, and flags the screens share.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getApplication returns null only before the application object has been
     * created.
     */
    private static MyApplication application;
    /**
     * Changed only by setCurrentActivity; the lifecycle callbacks never touch it, which is why
     * showAlert checks isFinishing before using it.
     */
    private static Activity currentActivity;
    /**
     * True between a screen's resume and its pause. When one screen replaces another, the new
     * screen's resume follows the old one's pause, so the flag ends up true.
     */
    private static boolean activityVisible;
    /**
     * The application-level alert shown last.
     */
    private static AlertDialog applicationAlert;

    public static boolean isLocaleChanged = false;
    public static boolean isDriverFragment = false;
    public static boolean enableGPSRestrictions = false;
    /**
     * Trip statuses at which the dash camera takes a snapshot.
     */
    public static List<String> statusesForSnapshot = new ArrayList<>(Arrays.asList("onway", "arrived", "started", "completed", "finished"));

    /**
     * The brokers a trip can come from: the display title and the trip's companyType value.
     */
    private static final List<CompaniesNameList> companyNameList = Arrays.asList(
            new CompaniesNameList("Logisticare", "logisticscare"),
            new CompaniesNameList("Modivcare", "modivcare"),
            new CompaniesNameList("American Logistics", "americanLogistics"),
            new CompaniesNameList("United", "united"),
            new CompaniesNameList("Call The Car", "callthecar"));
    /**
     * The US states a trip can be in: the name and the two-letter code trips carry.
     */
    private static final List<CompaniesNameList> statesList = new ArrayList<>();

    static {
        // Flat name/code pairs: each even index holds a name and the next odd index holds its
        // code, so the array length must stay even or states[i + 1] runs past the end.
        String[] states = {"Alabama", "AL", "Alaska", "AK", "Arizona", "AZ", "Arkansas", "AR", "California", "CA",
                "Colorado", "CO", "Connecticut", "CT", "Delaware", "DE", "District of Columbia", "DC", "Florida", "FL",
                "Georgia", "GA", "Hawaii", "HI", "Idaho", "ID", "Illinois", "IL", "Indiana", "IN", "Iowa", "IA",
                "Kansas", "KS", "Kentucky", "KY", "Louisiana", "LA", "Maine", "ME", "Maryland", "MD",
                "Massachusetts", "MA", "Michigan", "MI", "Minnesota", "MN", "Mississippi", "MS", "Missouri", "MO",
                "Montana", "MT", "Nebraska", "NE", "Nevada", "NV", "New Hampshire", "NH", "New Jersey", "NJ",
                "New Mexico", "NM", "New York", "NY", "North Carolina", "NC", "North Dakota", "ND", "Ohio", "OH",
                "Oklahoma", "OK", "Oregon", "OR", "Pennsylvania", "PA", "Rhode Island", "RI", "South Carolina", "SC",
                "South Dakota", "SD", "Tennessee", "TN", "Texas", "TX", "Utah", "UT", "Vermont", "VT",
                "Virginia", "VA", "Washington", "WA", "West Virginia", "WV", "Wisconsin", "WI", "Wyoming", "WY"};
        // Steps two at a time: i = 0 pairs "Alabama" with "AL", and i = 2 pairs "Alaska" with
        // "AK".
        for (int i = 0; i < states.length; i += 2) {
            statesList.add(new CompaniesNameList(states[i], states[i + 1]));
        }
    }

    /**
     * Set while a screen needs the camera, so the camera overlay service lets it go.
     */
    public boolean stopCamera = false;

    /**
     * The local store, set up by initRealm.
     */
    private Realm realm;
    private Retrofit retrofit;
    private Retrofit uberRetrofit;
    private Retrofit tempRetrofit;
    private Retrofit routingRetrofit;
    /**
     * A single subscriber for the whole process; being static, it outlives every screen.
     */
    private static final CameraViewService.Unheard unheardSnapshots = new CameraViewService.Unheard();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Runs for every activity created. The isRegistered check keeps the subscriber
            // registered only once, because EventBus throws when the same object is registered
            // twice.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // the trip steps the screens announce while the dash camera is still starting
                if (!EventBus.getDefault().isRegistered(unheardSnapshots))
                    EventBus.getDefault().register(unheardSnapshots);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityVisible = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityVisible = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static MyApplication getApplication() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static List<CompaniesNameList> getCompanyNameList() {
        return companyNameList;
    }

    public static List<CompaniesNameList> getStatesList() {
        return statesList;
    }

    /**
     * True while one of the app's screens is in front.
     */
    public static boolean isActivityVisible() {
        return activityVisible;
    }

    /**
     * True while the store update screen is in front; incoming trips and calls wait behind it.
     */
    public static boolean isGoToStoreActivityVisible() {
        // The class is matched by its full name as a string, so this string must be updated
        // whenever that class is renamed or moved.
        return activityVisible && currentActivity != null
                && currentActivity.getClass().getName().equals("driver.cab.com.ui.GoToStoreActivity");
    }

    /**
     * Shows an alert over whatever screen is in front, optionally with the alert tone. Nothing is
     * shown while no screen of the app is open.
     */
    public static void showApplicationLevelAlert(String title, String message, boolean playTone) {
        showAlert(title, message, playTone, false);
    }

    /**
     * As showApplicationLevelAlert; its OK also closes the screen in front (a trip screen whose
     * trip was taken back).
     */
    public static void showApplicationLevelAlertWithFinishActivity(String title, String message, boolean playTone) {
        showAlert(title, message, playTone, true);
    }

    /**
     * As showApplicationLevelAlert, unless an application-level alert is showing already.
     */
    public static void showApplicationLevelAlertSingle(String title, String message, boolean playTone) {
        // Only the alert shown last is checked; if it is still showing, the new message is
        // dropped, not queued.
        if (applicationAlert != null && applicationAlert.isShowing()) {
            return;
        }
        showAlert(title, message, playTone, false);
    }

    /**
     * A message sent to the driver, shown under the sender's name.
     */
    public static void showApplicationLevelAlert2(String title, NewAlertResponse data, boolean playTone) {
        showAlert(title, data.getDriverAlert().getMessage(), playTone, false);
    }

    /**
     * A picture or video of the dash camera was uploaded.
     */
    public static void showApplicationLevelAlertForSnapshots(String title, AssignedJobNotificationResponse data, boolean playTone) {
        showAlert(title, data.getMessage(), playTone, false);
    }

    /**
     * A reminder of a trip not started yet: the text, then the member and the pickup address.
     */
    public static void showApplicationLevelAlertForTripStart(String title, String text, boolean playTone, TripInfo tripInfo) {
        showAlert(title, text + "\n" + tripText(tripInfo), playTone, false);
    }

    /**
     * The driver has reached a trip's pickup or destination: the text asks for the next status.
     */
    public static void showApplicationLevelAlertForTripAuto(String title, String text, boolean playTone, TripInfo tripInfo) {
        showAlert(title, text + "\n" + tripText(tripInfo), playTone, false);
    }

    private static String tripText(TripInfo tripInfo) {
        // The member line is left out when there is no priority client: a member M at pickup
        // address A gives "M\nA", otherwise just "A".
        String member = tripInfo.getPriorityClientBean() != null ? tripInfo.getPriorityClientBean().getDisplayName() + "\n" : "";
        return member + tripInfo.getJobOriginAddress();
    }

    private static void showAlert(String title, String message, boolean playTone, boolean finishActivity) {
        // Copied to a local so the OK button finishes the screen the alert was shown on, even if
        // currentActivity changes meanwhile.
        Activity activity = currentActivity;
        // With no screen, or one already finishing, neither the tone nor the alert happens, and
        // the message is lost.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (playTone) {
            Utils.playTone(activity);
        }
        // Inflated with a null parent because the dialog takes it as its whole view.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_layout, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        // Not cancelable, so only the OK button closes it.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        view.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            if (finishActivity) {
                activity.finish();
            }
        });
        dialog.show();
        // Stored after show(), so showApplicationLevelAlertSingle sees it as showing from this
        // point.
        applicationAlert = dialog;
    }

    /**
     * Sets up the local store (sign-in e-mails, trip signatures, trips and their trail points).
     * The migration brings stores of schema versions 0 to 3 up to 4.
     */
    public void initRealm() {
        // Realm.init must come before any configuration or instance call.
        Realm.init(this);
        // A model change needs schemaVersion raised here and a matching step in Migration, or
        // existing stores cannot be opened.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(4)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(config);
        // The instance is opened on the calling thread, and a Realm instance may be used only on
        // the thread that opened it.
        realm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        // Opens the store on first use if initRealm was never called.
        if (realm == null) {
            initRealm();
        }
        return realm;
    }

    /**
     * The client for the app's own server. It is built on first use from APIUtils.SERVER_URL and
     * kept until resetRetrofit.
     */
    public Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = buildRetrofit(APIUtils.SERVER_URL);
        }
        return retrofit;
    }

    /**
     * Drops the client, so the next getRetrofit follows a changed server address.
     */
    public void resetRetrofit() {
        retrofit = null;
    }

    /**
     * Like getRetrofit, built once from its own base address; there is no reset for it, so it
     * keeps the address it was first built with.
     */
    public Retrofit getUberRetrofit() {
        if (uberRetrofit == null) {
            uberRetrofit = buildRetrofit(APIUtils.UBER_SERVER_IP);
        }
        return uberRetrofit;
    }

    public Retrofit getTempRetrofit() {
        if (tempRetrofit == null) {
            tempRetrofit = buildRetrofit(APIUtils.SERVER_TEMP_URL);
        }
        return tempRetrofit;
    }

    public Retrofit getRoutingRetrofit() {
        if (routingRetrofit == null) {
            routingRetrofit = buildRetrofit(APIUtils.SERVER_ROUTING_URL);
        }
        return routingRetrofit;
    }

    /**
     * Each client gets its own OkHttpClient with the logging interceptor and Gson conversion, so
     * the four clients share no connection pool.
     */
    private Retrofit buildRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // replies reach the callers on the main thread, as Retrofit does on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Looks for the service by class name among the running services. On newer Android versions
     * getRunningServices lists only the caller's own services, which covers this app's services.
     */
    public boolean isFloatingViewServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
