package driver.cab.com;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import driver.cab.com.realmDB.Migration;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application. It keeps the screen in front, the REST clients for the app's server and its
 * partner services, and flags the screens share.
 */
public class MyApplication extends Application {

    private static MyApplication application;
    private static Activity currentActivity;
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

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
        if (applicationAlert != null && applicationAlert.isShowing()) {
            return;
        }
        showAlert(title, message, playTone, false);
    }

    private static void showAlert(String title, String message, boolean playTone, boolean finishActivity) {
        Activity activity = currentActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (playTone) {
            Utils.playTone(activity);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_layout, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        view.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            if (finishActivity) {
                activity.finish();
            }
        });
        dialog.show();
        applicationAlert = dialog;
    }

    /**
     * Sets up the local store (sign-in e-mails, trip signatures, trips and their trail points).
     * The migration brings stores of schema versions 0 to 3 up to 4.
     */
    public void initRealm() {
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(4)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(config);
        realm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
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

    private Retrofit buildRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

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
