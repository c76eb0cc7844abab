/*
 * Runs as a sticky foreground service that takes fixes from the Google Play fused location client
 * and turns each accepted fix into socket location updates, stored trail points per active trip,
 * and automatic arrived or completed steps for trips near their pickup or drop-off. It also
 * attaches the service's listeners to the WebIO socket singleton for dispatch, assignment,
 * timesheet, alert, assist and sync events. Each event goes either to an in-app alert, through
 * static main-looper handlers created in onCreate, or to a system notification when no screen is
 * visible. onCreate must run before any static path that posts to those handlers, since they are
 * null until then. Trips are read from and written back to the SQLite store as Gson JSON, and
 * offline trips are pushed to the server at most about once a minute; the reply on the same socket
 * event updates or deletes the stored rows.
 */
package driver.cab.com.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.ui.activities.CorporateTripsAckActivity;
import driver.cab.com.DynamicFareModule.calculations.TripDynamicFareCalculation;
import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.DynamicFareModule.ui.CompanyDynamicFarePaymentActivity;
import driver.cab.com.DynamicFareModule.ui.DropTypeActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.Splash;
import driver.cab.com.checkin_checkout.CheckinCheckoutActivity;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.Break;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.communication.models.RefreshActiveTrips;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignedJobNotificationResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.CompanyJobResponse;
import driver.cab.com.communication.response.DeliveryAvailableResponse;
import driver.cab.com.communication.response.NewAlertResponse;
import driver.cab.com.communication.response.NotificationResponse;
import driver.cab.com.communication.response.OnDriverResponse;
import driver.cab.com.communication.response.ResponseSyncAllOffline;
import driver.cab.com.communication.response.SigninResponse;
import driver.cab.com.communication.response.UpdateLocationResponce;
import driver.cab.com.disputeModule.DisputeChatActivity;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.event.GPSLocationResponce;
import driver.cab.com.event.Receipits;
import driver.cab.com.event.RefreshAlert;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshAssistList;
import driver.cab.com.event.RefreshAssistTrip;
import driver.cab.com.event.RefreshCTCTrips;
import driver.cab.com.event.RefreshCabs;
import driver.cab.com.event.RefreshDBTrips;
import driver.cab.com.event.RefreshDelivery;
import driver.cab.com.event.RefreshDriverTodayManifest;
import driver.cab.com.event.RefreshDriverVehicleInfo;
import driver.cab.com.event.RefreshEnRoute;
import driver.cab.com.event.RefreshHail;
import driver.cab.com.event.RefreshMessageList;
import driver.cab.com.event.RefreshNotification;
import driver.cab.com.event.RefreshSavedReadyTrips;
import driver.cab.com.event.RefreshTimesheet;
import driver.cab.com.event.SendMessage;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.models.AddonsModel;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.surveillanceCamera.DriverCameraHistoryActivity;
import driver.cab.com.ui.AssignJobListActivity;
import driver.cab.com.ui.AssignTripDetailActivity;
import driver.cab.com.ui.CancelDelvery;
import driver.cab.com.ui.ChatActivity;
import driver.cab.com.ui.CompanyDriverOnWayActivity;
import driver.cab.com.ui.CompanyJobCallActivity;
import driver.cab.com.ui.CompanyPaymentActivity;
import driver.cab.com.ui.CompanySignatureActivity;
import driver.cab.com.ui.DeliverDetailActivity;
import driver.cab.com.ui.DeliveryHistoryActivity;
import driver.cab.com.ui.DriverOnWayActivity;
import driver.cab.com.ui.FinishConfirmationActivity;
import driver.cab.com.ui.JobCallActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.MarkedReadyResponse;
import driver.cab.com.ui.ReciptActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GPSService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Action codes read from the KEY_ACTION extra in onStartCommand. START sets up the foreground
     * notification, socket listeners and location updates. IMIDIATE posts the last known location.
     * STOP removes location updates and stops the service. Any other value, including the -1
     * default for a missing extra, falls through the switch and does nothing.
     */
    public static final int COMMAND_START_LOCATION = 3455;
    public static final int COMMAND_IMIDIATE_LOCATION = 3485;
    public static final int COMMAND_STOP_LOCATION = 3755;
    /**
     * Extra key under which callers such as stop() put one of the COMMAND_ codes.
     */
    public static final String KEY_ACTION = "actions";
    /**
     * Minimum movement in metres, measured with Location.distanceTo from the last stored point,
     * before onMyLocationChanged writes new trail points for active trips. A fix 30 m from the
     * last stored point adds nothing; one 60 m away is stored and becomes the new reference.
     */
    private static float DATABASE_DISPLACEMENT =50;
    private static final String TAG = GPSService.class.getName();

    /**
     * Ticks counted by cdt since the last fix. It is reset to zero in onMyLocationChanged and
     * whenever startLocationUpdates restarts the timers; once it passes 10, isGPSWorking is
     * cleared.
     */
    private int timerCount = 0;

    /**
     * The system delivers every startService or startForegroundService call here. The returned
     * START_STICKY asks the system to recreate the service after it is killed, which is why a null
     * intent has to be tolerated.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On a sticky restart the intent is null. onCreate has already rebuilt the timers,
        // handlers and location client for the new instance, so there is nothing to dispatch and
        // no listener registration happens.
        if(intent==null){
            return Service.START_STICKY;
        }
        // Any exception from a command is printed and swallowed, so one failed START or STOP still
        // leaves the service returning START_STICKY.
        try {
            int action=intent.getIntExtra(KEY_ACTION, -1);
            switch (action){
                case COMMAND_START_LOCATION:
                    // Uses the same package-name channel as onCreate. Creating an existing channel
                    // again does not change its importance, so the channel onCreate made is simply
                    // reused.
                    String CHANNEL_ID = this.getPackageName();
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                            "GPSService",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setLightColor(Color.BLUE);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.createNotificationChannel(channel);

                    // Same content as the onCreate notification. Both use foreground id 2, so a
                    // START command refreshes the one ongoing notification rather than adding a
                    // second.
                    Notification notification =new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setOngoing(true)
                            .setSmallIcon(Utils.getNotificationIcon())
                            .setContentTitle("App is running in background")
                            .setPriority(NotificationManager.IMPORTANCE_MIN)
                            .setCategory(Notification.CATEGORY_SERVICE)
                            .build();
                    // From Android 10 the foreground type must be declared to keep location access
                    // while in the background, hence the three-argument startForeground on those
                    // versions.
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        startForeground(2,notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                    }else{
                        startForeground(2,notification);
                    }
                    // Touches the socket singleton before listeners are attached; the returned
                    // value is ignored here.
                    WebIO.getInstance().connected();
                    // Every listener is removed before it is added again. Repeated START commands
                    // therefore do not stack duplicate callbacks on the same socket event, as long
                    // as WebIO.remove matches by listener instance.
                    WebIO.getInstance().remove("driverVehicleUpdate", onDriverInfoUpdate);
                    WebIO.getInstance().remove("callDriver", onCallDriver);
                    WebIO.getInstance().remove("newDispatchCall", onDispatchCall);
                    WebIO.getInstance().remove("newDeliveryAvailable", newDeliveryAvailable);
                    WebIO.getInstance().remove("driverNotification", onDriverNotificationResponse);
                    WebIO.getInstance().remove("clientCallResponse", clientCallListener);
                    WebIO.getInstance().remove("assignJobNotifications", onAssignedJOb);
                    WebIO.getInstance().remove("corporateRequestNotifications", onCorporateRequest);
                    WebIO.getInstance().remove("timeSheetNotifications", onTimeSheetNotifications);
                    WebIO.getInstance().remove("jobCancelledByDispatcher", onTripCancelByDispatcher);
                    WebIO.getInstance().remove("dropTripFromPanel", onDropTripFromPanelListener);
                    WebIO.getInstance().remove("updateLocation", onLocationUpdate);
                    WebIO.getInstance().remove("getDispatchNearByDrivers", onDispatcherLocationUpdate);
                    // Two listeners share syncAllOfflineActiveJobsv2. One feeds the delete handler
                    // and the other the update handler, so they must be removed and added as a
                    // pair.
                    WebIO.getInstance().remove("syncAllOfflineActiveJobsv2", syncListener);
                    WebIO.getInstance().remove("syncAllOfflineActiveJobsv2", syncOngoingTripsListener);
                    WebIO.getInstance().remove("assignJobMarkedReadyNotifications", onMarkedReadyNotifition);
                    WebIO.getInstance().remove("newAlertReceiver", newAlertNotifition);
                    // The assist listener follows Application_Constants.enableAssists in both the
                    // remove and add steps, and onDestroy uses the same check. Changing the flag
                    // while the service runs could leave a registration that onDestroy no longer
                    // removes.
                    if (Application_Constants.enableAssists) {
                        WebIO.getInstance().remove("assistNotifications", onAssistNotification);
                    }

                    WebIO.getInstance().addEvent("driverVehicleUpdate", onDriverInfoUpdate);
                    WebIO.getInstance().addEvent("callDriver", onCallDriver);
                    WebIO.getInstance().addEvent("newDispatchCall", onDispatchCall);
                    WebIO.getInstance().addEvent("newDeliveryAvailable", newDeliveryAvailable);
                    WebIO.getInstance().addEvent("driverNotification", onDriverNotificationResponse);
                    WebIO.getInstance().addEvent("clientCallResponse", clientCallListener);
                    WebIO.getInstance().addEvent("assignJobNotifications", onAssignedJOb);
                    WebIO.getInstance().addEvent("corporateRequestNotifications", onCorporateRequest);
                    WebIO.getInstance().addEvent("timeSheetNotifications", onTimeSheetNotifications);
                    if (Application_Constants.enableAssists) {
                        WebIO.getInstance().addEvent("assistNotifications", onAssistNotification);
                    }
                    WebIO.getInstance().addEvent("dropTripFromPanel", onDropTripFromPanelListener);
                    WebIO.getInstance().addEvent("jobCancelledByDispatcher", onTripCancelByDispatcher);
                    WebIO.getInstance().addEvent("updateLocation", onLocationUpdate);
                    WebIO.getInstance().addEvent("getDispatchNearByDrivers", onDispatcherLocationUpdate);
                    WebIO.getInstance().addEvent("syncAllOfflineActiveJobsv2", syncListener);
                    WebIO.getInstance().addEvent("syncAllOfflineActiveJobsv2", syncOngoingTripsListener);
                    WebIO.getInstance().addEvent("assignJobMarkedReadyNotifications", onMarkedReadyNotifition);
                    WebIO.getInstance().addEvent("newAlertReceiver", newAlertNotifition);
                    // startLocationUpdates picks its step from the client state: build, connect,
                    // or subscribe. After a STOP the client is still connected, so this usually
                    // subscribes straight away and restarts both timers.
                    startLocationUpdates();
                    break;
                case COMMAND_IMIDIATE_LOCATION:
                    // Posts the fused provider's last known location as an UpdateLocation event
                    // without waiting for a new fix.
                    getImediteLocation();
                    break;
                case COMMAND_STOP_LOCATION:
                    // Removal failures are printed, so the stop still reaches stopForeground and
                    // stopService.
                    try {
                        stopLocationUpdates();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Passing true removes the ongoing notification together with the foreground
                    // state.
                    stopForeground(true);
                    // The received intent names this service class, so this stops the service
                    // itself and leads to onDestroy, which also removes the socket listeners.
                    stopService(intent);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return START_STICKY;
    }

    /**
     * Inserts or replaces one assigned trip in the JSON list kept in shared preferences under
     * ASSIGNED_TRIPS, then tells subscribed screens to reload. Called when a marked-ready or
     * member-ready notice arrives, both from the background path and from mHandler, so the trip is
     * available offline. Any parse or save failure is printed and the stored list is left as it
     * was.
     */
    private static void getAndAddOfflineData(OffRecordAssignedTrip.AssignsJob trip) {
        try {
            OffRecordAssignedTrip tripsResponse = new OffRecordAssignedTrip();
            tripsResponse.setSuccess(true);
            List<OffRecordAssignedTrip.AssignsJob> tripsList = new ArrayList<>();
            // An empty or missing stored string means there is no list yet, so the incoming trip
            // becomes its only entry.
            String tripsJson = SharedPrefers.getString(MyApplication.getApplication(),Application_Constants.ASSIGNED_TRIPS,"");
            if(!TextUtils.isEmpty(tripsJson)){
                OffRecordAssignedTrip trips  = new Gson().fromJson(tripsJson, OffRecordAssignedTrip.class);
                // Entries from a stored payload whose success flag is false are dropped, because
                // the rewritten payload always has success set to true.
                if(trips.isSuccess()){
                    tripsList.addAll(trips.getAssigns());
                }
            }
            // Only the first entry with the same id, compared ignoring case, is removed. A trip
            // with a null id never matches and is always appended. Example: stored [A, B] with
            // incoming b gives [A, b]; stored [A] with an incoming null-id trip gives [A,
            // null-id].
            for (int i = 0; i < tripsList.size(); i++) {
                if(trip.getId()!=null && tripsList.get(i).getId()!=null && trip.getId().equalsIgnoreCase(tripsList.get(i).getId())){
                    tripsList.remove(tripsList.get(i));
                    break;
                }
            }
            // A replaced or new trip always goes to the end, so the list order follows the most
            // recent update rather than the original order.
            tripsList.add(trip);
            tripsResponse.setAssigns(tripsList);
            String json = new Gson().toJson(tripsResponse);
            SharedPrefers.saveString(MyApplication.getApplication(),Application_Constants.ASSIGNED_TRIPS, json);
            // Posted only when a screen subscribes; otherwise the saved list waits until a screen
            // reads it.
            if (EventBus.getDefault().hasSubscriberForEvent(RefreshSavedReadyTrips.class)) {
                EventBus.getDefault().post(new RefreshSavedReadyTrips());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Minimum gap in milliseconds between two dispatch-call screens opened by onDispatchCall. A
     * second call 5000 ms after the first is dropped; one 14000 ms after opens.
     */
    private static int OPEN_DISPATCH_ACTIVITY = 13000;
    /**
     * Wall-clock millis of the last dispatch screen opened. It belongs to the service instance, so
     * it starts at zero and the first call after a restart always opens.
     */
    long lastDispatchTime = 0L;


    /**
     * Started-only service: binding is not offered, so onBind returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public static boolean TAKE_DUAL_SNAPSHOTS = true;
    /**
     * Camera selection flag written by switchCameraService and toggled by checkForCameraService
     * before CameraViewService receives its commands.
     */
    public static boolean IS_RARE_CAMERA;


    /**
     * Compares the given class name with each entry from ActivityManager.getRunningServices. The
     * camera helpers use it both before and right after sending a command to CameraViewService.
     */
    private boolean isFloatingViewServiceRunning(Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Stores the requested camera flag. When overlay, camera, audio and foreground-camera
     * permissions are all granted and CameraViewService is running, it sends action 5432 through
     * the surveillance_actions extra. If the service no longer shows as running right afterwards
     * and the stricter checks pass, it starts the service again with action 9876.
     */
    private void switchCameraService(boolean ISRARECAMERA)
    {
        IS_RARE_CAMERA = ISRARECAMERA;
        // All four grants are needed; if any is missing, nothing is sent and only the static flag
        // changes.
        if(Settings.canDrawOverlays(this) && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED)
        {
            // Commands go only to an already running camera service; a stopped one is not started
            // by this path.
            if(isFloatingViewServiceRunning(CameraViewService.class))
            {
                Intent intent = new Intent(getApplicationContext(), CameraViewService.class);
                intent.putExtra("surveillance_actions", 5432);
                startForegroundService(intent);
                // Checked immediately after the command, so whether the restart runs depends on
                // how quickly CameraViewService reacts to 5432.
                if(!isFloatingViewServiceRunning(CameraViewService.class))
                {
                    // The restart also needs the storage permission, a stored user with a non-null
                    // id whose company has the camera enabled, and a current screen that is not
                    // Splash. Otherwise the camera service stays down.
                    if (Settings.canDrawOverlays(this) && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            UserData.getUser(getApplicationContext()) != null && UserData.getUser(getApplicationContext()).getId() != null && UserData.getUser(getApplicationContext()).getDriverCompany().isCamera() && !(MyApplication.getCurrentActivity() instanceof Splash)) {
                        Intent startIntent = new Intent(getApplicationContext(), CameraViewService.class);
                        startIntent.putExtra("surveillance_actions", 9876);
                        startForegroundService(startIntent);
                    }
                }
            }
        }
    }

    /**
     * Same sequence as switchCameraService, but the camera flag is flipped instead of set.
     */
    private void checkForCameraService()
    {
        // Flipping means two calls in a row put the flag back to its starting value, even when
        // neither call sends a command.
        IS_RARE_CAMERA = !IS_RARE_CAMERA;
        if(Settings.canDrawOverlays(this) && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED)
        {
            if(isFloatingViewServiceRunning(CameraViewService.class))
            {
                Intent intent = new Intent(getApplicationContext(), CameraViewService.class);
                intent.putExtra("surveillance_actions", 5432);
                startForegroundService(intent);
                if(!isFloatingViewServiceRunning(CameraViewService.class))
                {
                    if (Settings.canDrawOverlays(this) && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            UserData.getUser(getApplicationContext()) != null && UserData.getUser(getApplicationContext()).getId() != null && UserData.getUser(getApplicationContext()).getDriverCompany().isCamera() && !(MyApplication.getCurrentActivity() instanceof Splash)) {
                        Intent startIntent = new Intent(getApplicationContext(), CameraViewService.class);
                        startIntent.putExtra("surveillance_actions", 9876);
                        startForegroundService(startIntent);
                    }
                }
            }
        }
    }

    /**
     * Decides whether an assignment counts as a dispatch call. It resolves the company title for
     * the job's company type from MyApplication's company list; a response without success or
     * without an assign always gives false.
     */
    private boolean isCabDispatchCall(AssignedJobNotificationResponse response){
        if(response.isSuccess() && response.getAssign()!=null){
            List<CompaniesNameList> nameLists = MyApplication.getCompanyNameList();
            String companyName = "";
            // Every entry is checked. When several match, the title of the last match wins; no
            // match leaves the name empty.
            for (int i = 0; i < nameLists.size(); i++) {
                if (response.getAssign().getCompanyType().equalsIgnoreCase(nameLists.get(i).getValue())) {
                    companyName = nameLists.get(i).getTitle();
                }
            }
            // True for priority jobs or jobs whose company type is unknown, unless the job type is
            // cooperate. Example: priority with a known company gives true; cooperate gives false
            // whatever the company; standard with a known company gives false.
            if ((response.getAssign().getJobType().equalsIgnoreCase("priority") || TextUtils.isEmpty(companyName)) && !response.getAssign().getJobType().equalsIgnoreCase("cooperate")) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only type corporateRequest produces a notification. jobStatus and assignId are not used, and
     * the call always passes an empty assign id, which becomes the channel id.
     */
    private static void onCorporateNotifications(String type,String jobStatus,String title,String msg, String assignId, Context context)
    {
        if (type != null && type.equalsIgnoreCase("corporateRequest"))
        {
            GPSService.showNotificationCorporate(context,title,msg,"");
        }
    }
    /**
     * Calls Utils.playCorporateTripTone, then posts a high-importance notification opening
     * CorporateTripsAckActivity on top of the MainScreenActivity parent stack. The channel id is
     * assignId and the channel name is the message text.
     */
    public static void showNotificationCorporate(Context context, String title, String msg, String assignId){
        Utils.playCorporateTripTone(MyApplication.getApplication());
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(msg);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,assignId)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        Intent resultIntent;
        // Both branches open the same screen; assignId is not passed to it as an extra.
        if (assignId!=null && assignId.length()>0){
            resultIntent = new Intent(context, CorporateTripsAckActivity.class);
        }else {
            resultIntent = new Intent(context, CorporateTripsAckActivity.class);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainScreenActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // From Android 12 the flags come from Utils.getPendingIntentFlags. Earlier versions use
        // FLAG_UPDATE_CURRENT, so a later notification with request code 0 updates the extras of
        // an existing matching PendingIntent.
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)):stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel =null;
        // The channel must exist before notify on Android 8 and later. Re-creating an existing id
        // can update its name but never raises or lowers its importance.
        channel = new NotificationChannel(assignId,
                msg, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId(assignId);
        // Id 16 is shared with the assigned, timesheet, cancel-trip and trip-auto notifications. A
        // newer one of these replaces whichever of them is showing.
        notificationManager.notify(16, notificationBuilder.build());
    }

    /**
     * Notification for assist trips, opening AssignTripDetailActivity with the assign id under
     * _id. type and status are ignored, and unlike the assigned notification no tone is called
     * here.
     */
    private static void onAssistJobNotifications(String type, String status, String title, String msg,String assignId, Context context) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(msg);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,assignId)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        // The detail screen receives the id even when it is null or empty; there is no fallback to
        // a list screen here.
        Intent resultIntent = new Intent(context, AssignTripDetailActivity.class);
        resultIntent.putExtra("_id", assignId);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainScreenActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)):stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;


            channel = new NotificationChannel(assignId,
                    msg, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(assignId);
            // Id 13 is shared with the reminder, common-message and snapshot notifications, so any
            // of those replaces this one.
            notificationManager.notify(13, notificationBuilder.build());


    }

    /**
     * Routes one assignment event to an in-app alert or a system notification by type and job
     * status. Every call first asks subscribed lists and the today manifest to reload. The in-app
     * paths post to the static mHandler or mHandlerTimesheet, so they need a service whose
     * onCreate has run.
     */
    private static void onAssignJobNotifications(String type,String jobStatus,String title,String msg, String assignId, Context context) {

        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
            EventBus.getDefault().post(new RefreshAssignList(true));
        }
        if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
            EventBus.getDefault().post(new RefreshDriverTodayManifest());
        }

        // Trip-reverse notices: when a screen is visible the alert goes through mHandler, which
        // closes the current trip screen if it is one of the listed trip activities.
        if (type != null && type.equalsIgnoreCase("tripReverseNotification"))
        {
            if (MyApplication.isActivityVisible()) {
                MarkedReadyResponse data = new MarkedReadyResponse();
                data.setTitle(title);
                data.setMessage(msg);
                data.setPlayTone(true);
                data.setType(type);
                mHandler.obtainMessage(1, data)
                        .sendToTarget();
            } else {
                // An empty assign id makes showNotificationAssigned open the assigned-job list
                // instead of one trip.
                GPSService.showNotificationAssigned(context, title, msg, "");
            }
            }
            else if(type!=null && type.equalsIgnoreCase("timesheet")){
                // Timesheet notices go through the timesheet handler, which also refreshes
                // subscribed timesheet screens.
                if (MyApplication.isActivityVisible()) {
                    MarkedReadyResponse data = new MarkedReadyResponse();
                    data.setTitle(title);
                    data.setMessage(msg);
                    data.setPlayTone(true);
                    mHandlerTimesheet.obtainMessage(1, data)
                            .sendToTarget();
                } else {
                    GPSService.showNotificationForTimesheet(context, title,msg);
                }
            }
            else if (jobStatus != null && jobStatus.equalsIgnoreCase("offered")) {
            // Offered jobs always get a system notification, even while a screen is visible.
            GPSService.showNotificationAssigned(context, title, msg, assignId);
        } else {
            // The three reminder statuses become an in-app alert while a screen is visible; the
            // branches below run only in the background.
            if (MyApplication.isActivityVisible() && jobStatus != null && (jobStatus.equalsIgnoreCase("assignFirstMessage") || jobStatus.equalsIgnoreCase("assignSecondMessage") || jobStatus.equalsIgnoreCase("assignThirdMessage"))) {
                MarkedReadyResponse data = new MarkedReadyResponse();
                data.setTitle(title);
                data.setMessage(msg);
                data.setPlayTone(true);
                mHandler.obtainMessage(1, data)
                        .sendToTarget();
            } else if (jobStatus != null && jobStatus.equalsIgnoreCase("assignFirstMessage")) {
                // The first reminder calls the 30 tone, while the second and third both call the
                // 15 tone, before the same reminder notification.
                Utils.playAssignedTripAlert30Tone(MyApplication.getApplication());
                GPSService.showNotificationAssignedReminder(context, title, msg, assignId);
            } else if (jobStatus != null && jobStatus.equalsIgnoreCase("assignSecondMessage")) {
                Utils.playAssignedTripAlert15Tone(MyApplication.getApplication());
                GPSService.showNotificationAssignedReminder(context, title, msg, assignId);
            } else if (jobStatus != null && jobStatus.equalsIgnoreCase("assignThirdMessage")) {
                Utils.playAssignedTripAlert15Tone(MyApplication.getApplication());
                GPSService.showNotificationAssignedReminder(context, title, msg, assignId);
            } else {
                // Any other status, including a null one, falls back to the standard assigned
                // notification.
                GPSService.showNotificationAssigned(context, title,msg,assignId);
            }
        }
    }
    /**
     * Handles the driverNotification socket payload by dispatching on its type: alert,
     * memberReady, timesheet, newCall, hail, delivery, assignJob, and a catch-all for payment and
     * chat messages. Any parse failure or runtime exception in a branch is printed and the event
     * is dropped.
     */
    public static void onNotifications(String data,Context context) {
        System.out.println("==onNotifications=="+data);
        try {
            // Parsed with Gson, so fields missing from the payload are null. Most branches compare
            // the type with a null check first.
            NotificationResponse parser = new Gson().fromJson(data, NotificationResponse.class);
            // The alert subsections are tested independently, but a payload carries one
            // subsection, so at most one of these blocks runs.
            if (parser.getType() != null && parser.getType().equalsIgnoreCase("alert")) {
                if (parser.getSubsection() != null && parser.getSubsection().equalsIgnoreCase("messagedispatch")) {
                    // The flag is saved before the notification so that screens reloading on
                    // RefreshAlert already see it set.
                    SharedPrefers.saveBoolean(context, Application_Constants.HAS_DISPATCH_MSG, true);
                    showAlertNotification(context.getApplicationContext(), parser.getMessage(), parser.getSubsection());
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshAlert.class)) {
                        EventBus.getDefault().post(new RefreshAlert());
                    }

                }
                // Dispute alerts only count when Application_Constants.SHOW_DISPUTE_MODULE is on;
                // otherwise they are ignored entirely.
                if(parser.getSubsection() != null && parser.getSubsection().equalsIgnoreCase("disputes") && Application_Constants.SHOW_DISPUTE_MODULE) {
                    SharedPrefers.saveBoolean(context, Application_Constants.HAS_DISPUTE_MSG, true);
                    showAlertNotification(context.getApplicationContext(), parser.getMessage(), parser.getSubsection());
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshAlert.class)) {
                        EventBus.getDefault().post(new RefreshAlert());
                    }
                }
                // Offered and upcomming alerts only set a flag and refresh subscribers; no
                // notification is posted.
                if(parser.getSubsection() != null && parser.getSubsection().equalsIgnoreCase("offered")) {
                    SharedPrefers.saveBoolean(context, Application_Constants.HAS_OFFERED, true);
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshAlert.class)) {
                        EventBus.getDefault().post(new RefreshAlert());
                    }
                }
                if(parser.getSubsection() != null && parser.getSubsection().equalsIgnoreCase("upcomming")) {
                    SharedPrefers.saveBoolean(context, Application_Constants.HAS_UPCOMING, true);
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshAlert.class)) {
                        EventBus.getDefault().post(new RefreshAlert());
                    }
                }
            } else if (parser.getType() != null && parser.getType().equalsIgnoreCase("memberReady")) {
                // Visible: the alert goes through mHandler, which also saves the assign offline
                // after showing it.
                if (MyApplication.isActivityVisible()) {
                    MarkedReadyResponse alertData = new MarkedReadyResponse();
                    alertData.setTitle(parser.getTitle());
                    alertData.setMessage(parser.getMessage());
                    alertData.setAssign(parser.getAssign());
                    alertData.setPlayTone(true);
                    mHandler.obtainMessage(1, alertData)
                            .sendToTarget();
                } else {
                    // Background: the trip is saved offline first, then a ready notification is
                    // posted with channel "0" and the pickup coordinates. A payload without an
                    // assign produces nothing at all.
                    if (parser.getAssign() != null) {
                        getAndAddOfflineData(parser.getAssign());
                        showMarkReadyNotification(MyApplication.getApplication(), parser.getTitle(), parser.getMessage(), "0", parser.getAssign().getJobOriginLatitude(), parser.getAssign().getJobOriginLongitude());
                    }
                }
            } else if (parser.getType() != null && parser.getType().equalsIgnoreCase("timesheet")) {
                if (MyApplication.isActivityVisible()) {
                    MarkedReadyResponse alertData = new MarkedReadyResponse();
                    alertData.setTitle(parser.getTitle());
                    alertData.setMessage(parser.getMessage());
                    alertData.setAssign(parser.getAssign());
                    alertData.setPlayTone(true);
                    mHandlerTimesheet.obtainMessage(1, alertData)
                            .sendToTarget();
                } else {
                    // The timesheet section makes the alert notification open
                    // CheckinCheckoutActivity.
                    showAlertNotification(context.getApplicationContext(), parser.getMessage(), "timesheet");
                }
            } else if (parser.getType() != null && parser.getType().equalsIgnoreCase("newCall")) {
                // The call screen is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK.
                Utils.playTone(MyApplication.getApplication());
                Intent intent = new Intent(context, JobCallActivity.class);
                intent.putExtra("client", parser.getClient());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (parser.getType() != null && parser.getType().equals("hail")) {
                // The hail event is always posted, even when no screen subscribes to it.
                RefreshHail refreshHail = new RefreshHail(parser.getMessage(), parser.getJobStatus(), parser.getHailId());
                EventBus.getDefault().post(refreshHail);
                // Only pending hails ring; the notification appears only when a screen subscribes
                // to RefreshHail, and tapping it opens MainScreenActivity.
                if (parser.getJobStatus() != null && parser.getJobStatus().equals("pending")) {
                    Utils.playTone(MyApplication.getApplication());
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshHail.class)) {
                        Intent intent = new Intent(context, MainScreenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Notifications.showNotification(context, context.getString(R.string.app_name), context.getString(R.string.you_have_near_hail), intent);
                    }
                }
            } else if (parser.getType() != null && parser.getType().equalsIgnoreCase("delivery")) {
                Utils.playTone(MyApplication.getApplication());
                // The tone is called before handingDelivery decides between an event, the cancel
                // screen and a notification.
                handingDelivery(parser, context);


            } else if (parser.getType() != null && parser.getType().equalsIgnoreCase("assignJob")) {
                // A successful assignment that is ready for pickup becomes an in-app alert while
                // visible, which also saves it offline. Every other combination goes to
                // onAssignJobNotifications.
                if (parser.isSuccess()) {
                    if(parser.getAssign()!=null && parser.getAssign().isReadyForPickup()){
                        if (MyApplication.isActivityVisible()) {
                            MarkedReadyResponse alertData = new MarkedReadyResponse();
                            alertData.setTitle(parser.getTitle());
                            alertData.setMessage(parser.getMessage());
                            alertData.setAssign(parser.getAssign());
                            alertData.setPlayTone(true);
                            mHandler.obtainMessage(1, alertData)
                                    .sendToTarget();
                        }else {
                            onAssignJobNotifications(parser.getType(),parser.getAssignStatus(),parser.getTitle(),parser.getMessage(),parser.getAssignId(),MyApplication.getApplication());
                        }
                    }else {
                        onAssignJobNotifications(parser.getType(),parser.getAssignStatus(),parser.getTitle(),parser.getMessage(),parser.getAssignId(),MyApplication.getApplication());
                    }
                } else {
                    onAssignJobNotifications(parser.getType(),parser.getAssignStatus(),parser.getTitle(),parser.getMessage(),parser.getAssignId(),MyApplication.getApplication());
                }
                // Alert flags are applied after the notice itself. Only section assigned is
                // handled, and within it only offered and upcomming set a flag, though
                // RefreshAlert is posted for any subsection.
                if(parser.getAlert()!=null && parser.getAlert().getSection()!=null && parser.getAlert().getSubsection()!=null){
                    switch (parser.getAlert().getSection()) {
                        case "assigned":
                            switch (parser.getAlert().getSubsection()) {
                                case "offered":
                                    SharedPrefers.saveBoolean(context, Application_Constants.HAS_OFFERED, true);
                                    break;
                                case "upcomming":
                                    SharedPrefers.saveBoolean(context, Application_Constants.HAS_UPCOMING, true);
                                    break;
                            }
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAlert.class)) {
                                EventBus.getDefault().post(new RefreshAlert());
                            }
                            break;
                    }
                }
            } else {
                // Every remaining type calls the general tone before the payment or message
                // handling below.
                Utils.playTone(MyApplication.getApplication());
                // Payment completion: with no Receipits subscriber the feedback screen is started
                // directly; with one, the receipt data is posted to it instead.
                if (parser.getJobStatus() != null && parser.getJobStatus().equalsIgnoreCase("jobPayment")) {
                    if (!EventBus.getDefault().hasSubscriberForEvent(Receipits.class)) {
                        ActivityUtils.startFeedBackActivityNew(context,parser.getJobId(),parser.getJobPaymentType(),parser.getTotalFare(),parser.getContactNumber(),parser.getJobType(),parser.getJobId(),"","response.getCompanyType()");

                    } else {
                        if (EventBus.getDefault().hasSubscriberForEvent(Receipits.class)) {
                            EventBus.getDefault().post(new Receipits(parser.getJobId(), parser.getTotalFare(), parser.getJobPaymentType(),parser.getContactNumber(),parser.getJobType()));
                        }
                    }
                } else {
                    // Visible: a chat screen subscribed to SendMessage gets the text; without one,
                    // an alert notification opening MainScreenActivity is posted.
                    if (MyApplication.isActivityVisible()) {
                        if (EventBus.getDefault().hasSubscriberForEvent(SendMessage.class)) {
                            EventBus.getDefault().post(new SendMessage(parser.getMessage(), parser.getJobTag()));
                        }else {
                            showAlertNotification(context.getApplicationContext(), parser.getMessage(),"");
                        }

                    } else {
                        // In the background both paths post the alert notification; only the
                        // second also posts SendMessage for a chat screen that may still be
                        // subscribed.
                        if (parser.getType() != null && parser.getJobType().equals("hail") && parser.getJobStatus() != null && parser.getJobStatus().equalsIgnoreCase("abc")) {
                            showAlertNotification(context.getApplicationContext(), parser.getMessage(),"");
                        } else {
                            showAlertNotification(context.getApplicationContext(), parser.getMessage(),"");
                            EventBus.getDefault().post(new SendMessage(parser.getMessage(), parser.getJobTag()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a trip's stored row and its trail points. The handler is obtained first, then the
     * row and trail deletes run through the static helpers.
     */
    public static void clearDataBase(Context context, String tripId) {
        SQLiteDatabaseHandler.getHandler(context);
        SQLiteDatabaseHandler.deleteTripFromDB(context, tripId);
        SQLiteDatabaseHandler.deleteTripTrailFromDB(context, tripId);
    }

    /**
     * Parses the stored jobInfo JSON of a trip and returns true only when it holds a trip whose
     * status equals finished, ignoring case. Used by the sync delete handler so unfinished trips
     * are kept.
     */
    private static boolean isFinishedTripInDB(String tripId) {
        TripInfo info = new Gson().fromJson(SQLiteDatabaseHandler.getTripFromDB(MyApplication.getApplication(), tripId).getJobInfo(), TripInfo.class);
        return info != null && "finished".equalsIgnoreCase(info.getJobStatus());
    }

    /**
     * Asks a running or new service instance to stop by sending the STOP code.
     */
    public static void stop(Context context){
        Intent intent = new Intent(context, GPSService.class);
        intent.putExtra(KEY_ACTION, COMMAND_STOP_LOCATION);
        // Sent through startForegroundService. If the service is not running, onCreate runs first
        // and calls startForeground, which meets the foreground start requirement before the STOP
        // command ends it.
        context.startForegroundService(intent);
    }

    /**
     * Delivery status handling. When a screen subscribes to RefreshDelivery it gets the id and
     * message and nothing else happens; otherwise cancelled deliveries open CancelDelvery and all
     * other statuses post a notification.
     */
    private static void handingDelivery(NotificationResponse parser, Context context) {

        if (EventBus.getDefault().hasSubscriberForEvent(RefreshDelivery.class)) {
            EventBus.getDefault().post(new RefreshDelivery(parser.getDelivery().get_id(), parser.getMessage()));
        } else {
            // The delivery and its status must be present; a null here throws and is caught by
            // onNotifications.
            if (parser.getDelivery().getStatus().equalsIgnoreCase("cancelled")) {
                Intent intent = new Intent(context, CancelDelvery.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // The whole delivery travels as a Parcelable under the fixed key used here, so the
                // receiving screen needs no further lookup.
                bundle.putParcelable("acdd33", parser.getDelivery());
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                showNotificationDelivery(context, parser.getMessage(), parser.getDelivery().get_id());
            }
        }


    }
    /**
     * Delivery notification opening DeliverDetailActivity with the delivery id under data1. The
     * channel id is the delivery id, and notification id 7 means a newer delivery notice replaces
     * the previous one.
     */
    public static void showNotificationDelivery(Context context, String msg, String jobId) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle("Delivery Notification")
                .bigText(msg);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,jobId)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle("Delivery Notification")
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        // The delivery detail screen is also used as the parent for the back stack.
        Intent resultIntent = new Intent(context, DeliverDetailActivity.class);
        resultIntent.putExtra("data1", jobId);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(DeliverDetailActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)):stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;

        channel = new NotificationChannel(jobId,
                    msg, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId(jobId);
        notificationManager.notify(7, notificationBuilder.build());

    }
    /**
     * Notification for a newly available delivery, opening DeliveryHistoryActivity. The channel id
     * is the delivery id, and id 10 keeps only the latest such notice.
     */
    public static void showNotificationDeliveryHistory(Context context,String title, String jobId) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle("Delivery Notification")
                .bigText(title);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,jobId)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle("Delivery Notification")
                        .setContentText(title)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        Intent resultIntent = new Intent(context, DeliveryHistoryActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(DeliverDetailActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)):stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;

            channel = new NotificationChannel(jobId,
                    title, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId(jobId);
        notificationManager.notify(10, notificationBuilder.build());

    }
    /**
     * Assigned-trip notification. It calls Utils.playAssignedTripTone, then opens
     * AssignTripDetailActivity for a non-empty assign id or AssignJobListActivity otherwise.
     */
    public static void showNotificationAssigned(Context context, String title, String msg, String assignId) {
        Utils.playAssignedTripTone(MyApplication.getApplication());
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(msg);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,assignId)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        Intent resultIntent;
        // Example: assignId "x1" opens the detail screen with _id "x1"; null or "" opens the list.
        if (assignId!=null && assignId.length()>0){
            resultIntent = new Intent(context, AssignTripDetailActivity.class);
            resultIntent.putExtra("_id",assignId);
        }else {
            resultIntent = new Intent(context, AssignJobListActivity.class);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainScreenActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)):stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;

            channel = new NotificationChannel(assignId,
                    msg, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId(assignId);
        // Id 16 is shared with the corporate, timesheet, cancel-trip and trip-auto notifications.
        notificationManager.notify(16, notificationBuilder.build());

    }

    /**
     * Timesheet and break notification opening CheckinCheckoutActivity on a fixed channel "173".
     * Re-creating that channel on each call only updates its name to the latest message.
     */
    public static void showNotificationForTimesheet(Context context, String title, String msg) {
        Utils.playAssignedTripTone(MyApplication.getApplication());
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(msg);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,"173")
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        Intent resultIntent;
        resultIntent = new Intent(context, CheckinCheckoutActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainScreenActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)):stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;

        channel = new NotificationChannel("173",
                msg, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId("173");
        notificationManager.notify(16, notificationBuilder.build());

    }
    /**
     * Cancel or drop notice shown when the app is not in the foreground. Tapping it opens
     * MainScreenActivity with the whole CancelTripObject under cancel_trip so the screen can show
     * the dialog.
     */
    public static void showCancelTripNotification(Context context, CancelTripObject cancelTrip) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(cancelTrip.getTitle())
                .bigText(cancelTrip.getMessage());
        // The job id is preferred for the channel; an empty or null job id falls back to the
        // assign id. Example: jobId "" with assignId "a7" gives channel "a7".
        String channelId =cancelTrip.getJobId()!=null && cancelTrip.getJobId().length()>0?cancelTrip.getJobId():cancelTrip.getAssignId();
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,channelId)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle(cancelTrip.getTitle())
                        .setContentText(cancelTrip.getMessage())
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        // Unlike most notifications here, MainScreenActivity is both the parent and the target, so
        // the back stack holds the main screen twice.
        Intent resultIntent  = new Intent(context, MainScreenActivity.class);
        resultIntent.putExtra("cancel_trip",cancelTrip);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainScreenActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)):stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;


        channel = new NotificationChannel(channelId,
                cancelTrip.getTitle(), NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId(channelId);
        notificationManager.notify(16, notificationBuilder.build());

    }

    /**
     * Reminder notification for assigned trips. No tone is called here; onAssignJobNotifications
     * calls the matching reminder tone before calling this.
     */
    public static void showNotificationAssignedReminder(Context context, String title, String msg, String assignId) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(msg);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,assignId)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        Intent resultIntent = new Intent(context, AssignTripDetailActivity.class);
        resultIntent.putExtra("_id", assignId);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainScreenActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)):stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;


            channel = new NotificationChannel(assignId,
                    msg, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId(assignId);
        // Id 13, so a later assist, common-message or snapshot notification replaces the reminder.
        notificationManager.notify(13, notificationBuilder.build());

    }


    /**
     * Google API client for the fused location provider. It is built in onCreate and kept for the
     * life of the service, and its connected state decides what startLocationUpdates does.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request built once in createLocationRequest, at high accuracy, and reused for every
     * subscription.
     */
    private LocationRequest mLocationRequest;
    /**
     * Last reported position, shared statically with the rest of the app. It starts at fixed
     * default coordinates and is replaced with values passed through Utils.roundToFourDigit on
     * each fix.
     */
    public static double LATITUDE = 41.677224;
    public static double LONGITUDE = -86.250472;
    /**
     * These private fields are not assigned anywhere in this class, so they keep Java's default of
     * 0 and the request is built with 0 for interval, fastest interval and smallest displacement.
     */
    private static int UPDATE_INTERVAL ;
    private static int FATEST_INTERVAL ;
    private static int DISPLACEMENT ;
    /**
     * Last fix accepted by LocationUtils.isBetterLocation and the baseline for judging the next
     * one; null until the first fix is accepted.
     */
    Location mLastLocation;
    /**
     * Position at which trail points were last stored. A new Location starts at latitude and
     * longitude 0, so the first accepted fix is normally far enough away to be stored.
     */
    Location mLastLocationforDistance = new Location("");

    /**
     * Only the error code is logged; there is no retry, so location updates stay off until a later
     * START command calls connect again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
    }

    /**
     * Called by the fused provider for each fix. It marks GPS as working and updates the static
     * coordinates before handing the fix to onMyLocationChanged for filtering and uploads.
     */
    @Override
    public void onLocationChanged(Location location) {
        isGPSWorking = true;
        LATITUDE = Utils.roundToFourDigit(location.getLatitude());
        LONGITUDE = Utils.roundToFourDigit(location.getLongitude());
        onMyLocationChanged(location);
    }
    /**
     * Completes the asynchronous connect: startLocationUpdates now finds the client connected and
     * subscribes.
     */
    @Override
    public void onConnected(Bundle bundle) {
        startLocationUpdates();

    }

    /**
     * Reconnects at once; the next onConnected subscribes again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();

    }

    /**
     * Creating google api client object
     * */
    protected synchronized void buildGoogleApiClient() {
        // Registers this service for both connection callbacks and failures. connect is called
        // separately by onCreate or startLocationUpdates.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Must run before a subscription, since startLocationUpdates passes mLocationRequest straight
     * to the fused provider.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * Three-step entry point: build the client when it is missing, connect when it is not
     * connected, or subscribe and restart the timers when it is. Connecting is asynchronous, so
     * the subscription happens on the later call made from onConnected.
     */
    protected void startLocationUpdates() {
        // Builds the client and request but does not connect them; onCreate normally covers this,
        // so the branch only runs when the client was never built.
        if (mGoogleApiClient == null) {
            buildGoogleApiClient();
            createLocationRequest();
        } else {
            // connect returns at once; onConnected then calls this method again and takes the
            // subscribe branch.
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            } else {
                // Without fine location permission nothing is requested and the timers keep their
                // old state, so isGPSWorking can go false.
                if (ContextCompat.checkSelfPermission(getApplication(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Subscribing again with the same listener replaces the earlier request rather
                    // than adding a second stream.
                    LocationServices.FusedLocationApi.requestLocationUpdates(
                            mGoogleApiClient, mLocationRequest, this);

                    // Both timers are cancelled and restarted with their counters zeroed. This is
                    // the only place they are started, so without a successful subscription
                    // neither the GPS watchdog nor the periodic trips refresh runs.
                    if(cdtForCTC!=null) {
                        ctcTimerCount = 0;
                        cdtForCTC.cancel();
                        cdtForCTC.start();
                    }
                    if(cdt!=null) {
                        timerCount = 0;
                        cdt.cancel();
                        cdt.start();
                    }
                }
            }
        }


    }

    /**
     * Tears down in the reverse order of setup: timers, location updates, then every socket
     * listener that START registered.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        // The timer is static, so it is cancelled here to stop a destroyed instance from ticking
        // on.
        if(cdtForCTC!=null) {
            cdtForCTC.cancel();
        }
        if(cdt!=null) {
            cdt.cancel();
        }
        // Removal is attempted only on a connected client, and any failure is printed so the
        // listener cleanup below still runs.
        try {
            stopLocationUpdates();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Mirrors the START registration list. A listener missing here would keep calling into a
        // destroyed service.
        WebIO.getInstance().remove("driverVehicleUpdate", onDriverInfoUpdate);
        WebIO.getInstance().remove("callDriver", onCallDriver);
        WebIO.getInstance().remove("newDispatchCall", onDispatchCall);
        WebIO.getInstance().remove("driverNotification", onDriverNotificationResponse);
        WebIO.getInstance().remove("newDeliveryAvailable", newDeliveryAvailable);
        WebIO.getInstance().remove("clientCallResponse", clientCallListener);
        WebIO.getInstance().remove("assignJobNotifications", onAssignedJOb);
        WebIO.getInstance().remove("corporateRequestNotifications", onCorporateRequest);
        WebIO.getInstance().remove("timeSheetNotifications", onTimeSheetNotifications);
        WebIO.getInstance().remove("jobCancelledByDispatcher", onTripCancelByDispatcher);
        WebIO.getInstance().remove("dropTripFromPanel", onDropTripFromPanelListener);
        WebIO.getInstance().remove("updateLocation", onLocationUpdate);
        WebIO.getInstance().remove("getDispatchNearByDrivers", onDispatcherLocationUpdate);
        WebIO.getInstance().remove("syncAllOfflineActiveJobsv2", syncListener);
        WebIO.getInstance().remove("syncAllOfflineActiveJobsv2", syncOngoingTripsListener);
        WebIO.getInstance().remove("assignJobMarkedReadyNotifications", onMarkedReadyNotifition);
        WebIO.getInstance().remove("newAlertReceiver",newAlertNotifition);
        if (Application_Constants.enableAssists) {
            WebIO.getInstance().remove("assistNotifications",onAssistNotification);
        }

    }

    /**
     * Removes this service as location listener only when the client is connected; a disconnected
     * client has no active subscription to remove.
     */
    protected void stopLocationUpdates() throws Exception{
        if(mGoogleApiClient!=null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }
    /**
     * Static periodic trips-refresh timer created in onCreate and started in startLocationUpdates.
     * It ticks once a minute and posts RefreshCTCTrips every fifth tick.
     */
    public static CountDownTimer cdtForCTC;
    /**
     * One-second watchdog that marks GPS as not working when fixes stop arriving.
     */
    CountDownTimer cdt = null;
    /**
     * Set true on every fix and false after more than 10 watchdog ticks without one; read
     * statically by other parts of the app.
     */
    public static boolean isGPSWorking;
    /**
     * Last computed speed as an int after conversion through Utils.kmphTOmph, compared against the
     * alert threshold.
     */
    public static int speed;

    /**
     * Sets up everything the command handler and listeners rely on: both timers, the foreground
     * notification, the location client and its first connect, all static main-looper handlers,
     * reset sync timestamps, and the permission list for this device and company.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Countdown of 999999999 ms, about 11.6 days, ticking every second. onFinish restarts it,
        // so in practice it runs until cancelled.
        cdt = new CountDownTimer(999999999, 1000) {
            public void onTick(long millisUntilFinished) {
                // Example: fixes stop at tick 0; ticks 1 to 10 leave the flag alone, and tick 11,
                // about 11 seconds later, clears isGPSWorking. The next fix resets the count.
                ++timerCount;
                if(timerCount>10) {
                    isGPSWorking = false;
                }
            }

            // Restarting from onFinish keeps the watchdog running past the countdown length.
            public void onFinish() {
                cdt.start();
            }
        };
        // Ticks every 60000 ms over the same long countdown, and onFinish restarts it.
        cdtForCTC = new CountDownTimer(999999999, 60000) {
            public void onTick(long millisUntilFinished) {
                // The count goes 0, 1, 2 and so on, so the refresh fires on counts 0, 5, 10, about
                // every five minutes. It is posted only when a screen subscribes.
                if(ctcTimerCount%5==0) {
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshCTCTrips.class)) {
                        EventBus.getDefault().post(new RefreshCTCTrips(false));
                    }
                }
                ctcTimerCount++;
            }

            public void onFinish() {
                cdtForCTC.start();
            }
        };
        // The service also goes foreground here, so starts made through startForegroundService
        // with any action, including STOP, meet the foreground requirement. Failures are printed
        // and setup continues.
        try {
            String CHANNEL_ID = this.getPackageName();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "GPSService",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(Utils.getNotificationIcon())
                    .setContentTitle("App is running in background")
                    .setPriority(NotificationManager.IMPORTANCE_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                startForeground(2,notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            }else{
                startForeground(2,notification);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The client is built and connect is called directly; onConnected then subscribes without
        // waiting for a START command.
        buildGoogleApiClient();
        createLocationRequest();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        // Touches the socket singleton here too, so it exists before any listener is added.
        WebIO.getInstance().connected();
        // Main-thread handler for general in-app alerts. It takes a MarkedReadyResponse in
        // msg.obj, shows the alert, and saves any attached assign offline afterwards.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MarkedReadyResponse data = (MarkedReadyResponse) msg.obj;
                String alert = MyApplication.getApplication().getString(R.string.alert);
                // Only trip-reverse notices get the variant that closes the screen; the screens
                // checked are the trip-flow activities listed below.
                if(data.getType()!=null && data.getType().equalsIgnoreCase("tripReverseNotification")){
                    // trip screens are closed along with the alert
                    if(MyApplication.getCurrentActivity() instanceof  DropTypeActivity){
                        MyApplication.showApplicationLevelAlertWithFinishActivity(alert, data.getMessage(), data.isPlayTone());
                    }else if(MyApplication.getCurrentActivity() instanceof  CompanyDriverOnWayActivity){
                        MyApplication.showApplicationLevelAlertWithFinishActivity(alert, data.getMessage(), data.isPlayTone());
                    }else if(MyApplication.getCurrentActivity() instanceof  FinishConfirmationActivity){
                        MyApplication.showApplicationLevelAlertWithFinishActivity(alert, data.getMessage(), data.isPlayTone());
                    }else if(MyApplication.getCurrentActivity() instanceof  DriverOnWayActivity){
                        MyApplication.showApplicationLevelAlertWithFinishActivity(alert, data.getMessage(), data.isPlayTone());
                    }else if(MyApplication.getCurrentActivity() instanceof  CompanySignatureActivity){
                        MyApplication.showApplicationLevelAlertWithFinishActivity(alert, data.getMessage(), data.isPlayTone());
                    }else if(MyApplication.getCurrentActivity() instanceof  CompanyPaymentActivity){
                        MyApplication.showApplicationLevelAlertWithFinishActivity(alert, data.getMessage(), data.isPlayTone());
                    }else if(MyApplication.getCurrentActivity() instanceof  CompanyDynamicFarePaymentActivity){
                        MyApplication.showApplicationLevelAlertWithFinishActivity(alert, data.getMessage(), data.isPlayTone());
                    }else if(MyApplication.getCurrentActivity() instanceof  ReciptActivity){
                        MyApplication.showApplicationLevelAlertWithFinishActivity(alert, data.getMessage(), data.isPlayTone());
                    }else{
                        // Trip-reverse notices while another screen is showing keep that screen
                        // and show the plain alert.
                        MyApplication.showApplicationLevelAlert(alert, data.getMessage(), data.isPlayTone());
                    }
                } else{
                    MyApplication.showApplicationLevelAlert(alert, data.getMessage(), data.isPlayTone());
                }
                // The assign is saved even when the alert failed to show, so the trip stays in the
                // offline list.
                if(data.getAssign()!=null){
                    getAndAddOfflineData(data.getAssign());
                }
            }
        };
        // Main-thread handler for the auto-arrive and auto-complete prompts. It receives the
        // TripInfo from autoPerformNearlyReachedTrips.
        tripAutoReachHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                TripInfo data = (TripInfo) msg.obj;
                String text = "";
                String jobStatus = data.getJobStatus();
                // The trip must carry a non-null job status, since a switch on a null String
                // throws. Statuses other than the four listed leave the text empty and no prompt
                // is shown.
                switch (jobStatus) {
                    case "onway":
                    case "arrived":
                        text = MyApplication.getApplication().getString(R.string.you_have_reached_at_pickup_point_please_mark_trip_as_on_scene);
                        break;
                    case "started":
                    case "completed":
                        text = MyApplication.getApplication().getString(R.string.you_have_reached_at_destination_please_mark_trip_as_arrived_safely);
                        break;
                }
                // An empty text means the status matched no case, so no alert appears.
                if(text!=null && !text.isEmpty()) {
                    MyApplication.showApplicationLevelAlertForTripAuto(MyApplication.getApplication().getString(R.string.trp_rmd), text, true, data);
                }
            }
        };

        // Shows a single alert for corporate requests; the alert title comes from R.string.alert
        // rather than from the payload.
        mHandlerCorporateRequest = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MarkedReadyResponse data = (MarkedReadyResponse) msg.obj;
                MyApplication.showApplicationLevelAlertSingle(MyApplication.getApplication().getString(R.string.alert), data.getMessage(), data.isPlayTone());
            }
        };
        // Falls back to the important-update string when the notice has no title, then refreshes
        // subscribed timesheet screens.
        mHandlerTimesheet = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MarkedReadyResponse data = (MarkedReadyResponse) msg.obj;
                String important_update = MyApplication.getApplication().getString(R.string.important_update);
                MyApplication.showApplicationLevelAlert(data.getTitle()!=null?data.getTitle():important_update, data.getMessage(), data.isPlayTone());
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshTimesheet.class)) {
                    EventBus.getDefault().post(new RefreshTimesheet());
                }
            }
        };

        // Uses the sender's display name as the title, or New Message when the sender is missing,
        // then asks the notification list to reload.
        mHandlerNewAlert = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                NewAlertResponse data = (NewAlertResponse) msg.obj;
                MyApplication.showApplicationLevelAlert2(data.getDriverAlert().getSender()!=null?""+data.getDriverAlert().getSender().getDisplayName():"New Message", data, true);
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshNotification.class)) {
                    EventBus.getDefault().post(new RefreshNotification());
                }
            }
        };


        // Shows the snapshot-uploaded alert with the whole response, so the alert can reach the
        // snapshot details.
        mHandlerSnapshotUploaded = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AssignedJobNotificationResponse data = (AssignedJobNotificationResponse) msg.obj;
                MyApplication.showApplicationLevelAlertForSnapshots("File Uploaded", data, true);
            }
        };
        // For a successful sync reply, writes 0 through SQLiteDatabaseHandler.addOfflineToDB for
        // each returned trip id, then asks subscribed screens to reload their stored trips. Empty
        // or missing id lists change nothing.
        mHandlerSyncUpdateInRealm = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ResponseSyncAllOffline data = (ResponseSyncAllOffline) msg.obj;
                if (data.isSuccess()) {
                    List<String> ids = data.getTripIds();
                    if (ids != null && ids.size() > 0) {
                        for (int i = 0; i < ids.size(); i++) {
                            SQLiteDatabaseHandler.addOfflineToDB(MyApplication.getApplication(), ids.get(i), 0);
                        }
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshDBTrips.class)) {
                            EventBus.getDefault().post(new RefreshDBTrips());
                        }
                    }
                }
            }
        };
        // Assist alerts use the same title fallback as the timesheet handler but trigger no
        // refresh event.
        mAssistHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MarkedReadyResponse data = (MarkedReadyResponse) msg.obj;
                String important_update = MyApplication.getApplication().getString(R.string.important_update);
                MyApplication.showApplicationLevelAlert(data.getTitle()!=null?data.getTitle():important_update, data.getMessage(), data.isPlayTone());
            }
        };
        // Deletes both the trip row and its trail for each returned id whose stored trip is
        // finished. syncListener and
        // syncOngoingTripsListener listen on the same event, so every response reaches both this
        // handler and mHandlerSyncUpdateInRealm.
        mHandlerSyncDeleteFromRealm = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ResponseSyncAllOffline data = (ResponseSyncAllOffline) msg.obj;
                if (data.isSuccess()) {
                    List<String> ids = data.getTripIds();
                    if (ids != null && ids.size() > 0) {
                        for (int i = 0; i < ids.size(); i++) {
                            if (isFinishedTripInDB(ids.get(i))) {
                                SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), ids.get(i));
                                SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), ids.get(i));
                            }
                        }
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshDBTrips.class)) {
                            EventBus.getDefault().post(new RefreshDBTrips());
                        }

                    }
                }
            }
        };
        // Zeroing these timestamps lets the first fix after a restart send the dispatcher update
        // and run the offline sync at once, without waiting for their intervals.
        SharedPrefers.saveLong(MyApplication.getApplication(),Application_Constants.LAST_LOC_UPDATE_TIME,0);
        SharedPrefers.saveLong(MyApplication.getApplication(),Application_Constants.LAST_DASHBOARD_UPDATE_TIME,0);
        SharedPrefers.saveLong(MyApplication.getApplication(),Application_Constants.LAST_SYNC_DATE,0);
        // Picks the permission list for this device and company. Any failure, such as a profile
        // that cannot be read, is printed and the default list declared on the field is kept.
        try {
            // The profile and its company must be present and camera-enabled for the camera lists;
            // any other case uses the lists below.
            if (UserData.getProfileInfo(MyApplication.getApplication()) != null && UserData.getProfileInfo(MyApplication.getApplication()).getDriverCompany() != null && UserData.getProfileInfo(MyApplication.getApplication()).getDriverCompany().isCamera()) {
                // Android 13 and later use POST_NOTIFICATIONS and READ_MEDIA_IMAGES in place of
                // external storage reads. These entries are the same for camera and non-camera
                // companies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionsRequired = new String[]
                            {Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.READ_MEDIA_IMAGES,
                                    android.Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.CALL_PHONE};
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10 to 12 add background location to the older list.
                    permissionsRequired = new String[]
                            {Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                                    ,
                                    android.Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.CALL_PHONE
                            };
                } else {
                    // Below Android 10 there is no separate background location permission, so the
                    // list starts with coarse and fine location.
                    permissionsRequired = new String[]
                            {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.CALL_PHONE
                            };
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    permissionsRequired = new String[]
                            {Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.READ_MEDIA_IMAGES,
                                    android.Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.CALL_PHONE};
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    // For non-camera companies on Android 10 to 12, RECORD_AUDIO is left out; that
                    // and the older branch are the only places where the lists differ by company.
                    permissionsRequired = new String[]
                            {Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                                    ,
                                    android.Manifest.permission.CAMERA,
                                    Manifest.permission.CALL_PHONE
                            };
                } else {

                    permissionsRequired = new String[]
                            {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                                    Manifest.permission.CALL_PHONE};
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Static handlers are created in onCreate and used by static methods. Every in-app alert path
     * needs a service instance that has already run onCreate, or the post throws and is caught by
     * the caller.
     */
    static Handler mHandler;
    static Handler mAssistHandler;
    static Handler mHandlerCorporateRequest;
    static Handler mHandlerTimesheet;
    static Handler mHandlerNewAlert;
    static Handler mHandlerSnapshotUploaded;
    static Handler tripAutoReachHandler;
    /**
     * Delete and update handlers for the syncAllOfflineActiveJobsv2 reply, fed by syncListener and
     * syncOngoingTripsListener.
     */
    static  Handler mHandlerSyncDeleteFromRealm, mHandlerSyncUpdateInRealm;
    /**
     * Default permission list, replaced in onCreate according to Android version and company
     * camera setting.
     */
    static String[] permissionsRequired = new String[]
            {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                    Manifest.permission.CALL_PHONE};

    /**
     * Client-response notification opening DriverOnWayActivity with the job id. It uses a plain
     * PendingIntent without a task stack, and id 1 is shared with the alert, speed and mark-ready
     * notifications.
     */
    public static void showNotification(Context context, String title, String jobId) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle("Client Response")
                .bigText(title);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,jobId)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle("Client Response")
                        .setContentText(title)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        Intent resultIntent = new Intent(context, DriverOnWayActivity.class);
        resultIntent.putExtra("jobId", jobId);

        // Request code 0 with FLAG_UPDATE_CURRENT means intents for the same activity share one
        // PendingIntent, and the latest jobId extra wins.
        final PendingIntent pendingIntent =Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(context, 0, resultIntent,Utils.getPendingIntentFlags(false)) : PendingIntent.getActivity(context, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;


            channel = new NotificationChannel(jobId,
                    title, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId(jobId);
        notificationManager.notify(1, notificationBuilder.build());

    }
    /**
     * General alert notification. It calls Utils.playTone, and the section decides the target
     * screen: disputes opens the dispute chat, messagedispatch the chat with the driver's own
     * profile id, timesheet the check-in screen, and anything else the main screen.
     */
    public static void showAlertNotification(Context context, String title, String section) {
        Utils.playTone(MyApplication.getApplication());
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle("Alert!")
                .bigText(title);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,section)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle("Alert!")
                        .setContentText(title)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        Intent resultIntent;
        // The section is also the channel id and must be non-null, since equalsIgnoreCase is
        // called on it directly.
        if(section.equalsIgnoreCase("disputes")) {
            resultIntent = new Intent(context, DisputeChatActivity.class);
        }else {
            if(section.equalsIgnoreCase("messagedispatch")) {
                resultIntent = new Intent(context, ChatActivity.class);
                // The chat is keyed by the stored profile id, so a missing profile throws here.
                resultIntent.putExtra(ChatActivity.KEY_ID, UserData.getProfileInfo(context).getId());
                resultIntent.putExtra(ChatActivity.IS_CHAT, true);
                resultIntent.putExtra(ChatActivity.KEY_SUBJECT, "Message");
            }else {
                if (section.equalsIgnoreCase("timesheet")) {
                    resultIntent = new Intent(context, CheckinCheckoutActivity.class);
                } else {
                    resultIntent = new Intent(context, MainScreenActivity.class);
                }
            }
        }

        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(context, 0, resultIntent,Utils.getPendingIntentFlags(false)) : PendingIntent.getActivity(context, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;

        channel = new NotificationChannel(section,
                    title, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId(section);
        // Id 1 is shared with several notifications, so a newer one of them replaces this alert.
        notificationManager.notify(1, notificationBuilder.build());

    }
    /**
     * Notification for a new dispatch message. The title is the sender's display name, or New
     * Message when there is no sender. The target chat depends on the current user's role.
     */
    public static void showCommonNotification(Context context,NewAlertResponse newAlertResponse) {
        String title = "";
        if(newAlertResponse.getDriverAlert().getSender()!=null){
            title = ""+newAlertResponse.getDriverAlert().getSender().getDisplayName();
        }else {
            title = "New Message";
        }
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(newAlertResponse.getDriverAlert().getMessage());
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,"123")
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(newAlertResponse.getDriverAlert().getMessage())
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        Intent resultIntent;
        String alertTo = "";
        User user = UserData.getProfileInfo(context);
        // Dispatchers open the chat keyed by the sender's id, so a dispatcher needs a sender in
        // the alert; drivers open their own chat. Without a stored role the key stays empty.
        if (user!=null && user.getProfileRole()!=null) {
            if (user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                alertTo = newAlertResponse.getDriverAlert().getSender().get_id();
            } else {
                alertTo = user.getId();
            }
        }
        resultIntent = new Intent(context, ChatActivity.class);
        resultIntent.putExtra(ChatActivity.KEY_ID, alertTo);
        resultIntent.putExtra(ChatActivity.KEY_SUBJECT, "Message");
        resultIntent.putExtra(ChatActivity.IS_CHAT, true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainScreenActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)):stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;


        // Fixed channel "123" for all message alerts; its name follows the latest message text.
        channel = new NotificationChannel("123",
                newAlertResponse.getDriverAlert().getMessage(), NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId("123");
        notificationManager.notify(13, notificationBuilder.build());

    }

    /**
     * In-app reminder naming the priority client and pickup address of a trip that has not been
     * started. The trip must carry a priority client, or building the text throws.
     */
    public static void  showTripStartAlarmPopup(TripInfo trip) {
        MyApplication.showApplicationLevelAlert("Alert", "You haven\u2019t started the trip where you picked "+trip.getPriorityClientBean().getDisplayName()+" from "+trip.getJobOriginAddress() +". Please start it now!", true);
    }

    /**
     * Keeps the speed alert to one per overspeed episode; onMyLocationChanged clears it once speed
     * drops to the limit or below.
     */
    public static boolean speedHighAlertShown;
    /**
     * Sets the once-per-episode flag before anything else, so a failure while building the
     * notification still stops repeats.
     */
    public static void showSpeedNotification(Context context, String title, String msg) {
        speedHighAlertShown = true;
         Utils.playMarkReadyTone(MyApplication.getApplication());
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(msg);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,"9")
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);

        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(context, 0, new Intent(context, MainScreenActivity.class),Utils.getPendingIntentFlags(false)) : PendingIntent.getActivity(context, 0, new Intent(context, MainScreenActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;

        channel = new NotificationChannel("9",
                    msg, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId("9");
        notificationManager.notify(1, notificationBuilder.build());

    }
    /**
     * In-app speed alert; it does not touch speedHighAlertShown.
     */
    public static void showSpeedAlert(String msg) {
        MyApplication.showApplicationLevelAlert("Alert", msg, true);
    }

    /**
     * Finished trips collected by getFinishedTripsList and sent by syncFinishedTrips; rebuilt at
     * each sync.
     */
    private List<TripInfo> tripsList;


    /**
     * driverNotification events go through the same dispatcher as pushed notifications, using the
     * application context.
     */
    private FixBugListener onDriverNotificationResponse = new FixBugListener() {
        public void call(String responseJson) {
            Utils.print("driverNotification: " + responseJson);
            onNotifications(responseJson,MyApplication.getApplication());
        }
    };
        /**
         * Marked-ready notices. A visible app gets an in-app alert, which also saves the assign
         * offline; in the background the assign is saved and a ready notification posted. Failed
         * responses are ignored.
         */
        private FixBugListener onMarkedReadyNotifition = new FixBugListener() {
        @Override
        public void call(String responce) {
            Utils.print("assignJobMarkedReadyNotifications: "+responce);
            try{
                MarkedReadyResponse responceData = new Gson().fromJson(responce,MarkedReadyResponse.class);
                if(responceData.isSuccess()){
                    if (MyApplication.isActivityVisible()) {
                        // The tone is handled here, so the handler is told not to call it again.
                        // It is skipped on the trip detail screen, which may handle the change
                        // itself.
                        responceData.setPlayTone(false);
                        if(!(MyApplication.getCurrentActivity() instanceof AssignTripDetailActivity)) {
                            Utils.playMarkReadyTone(MyApplication.getApplication());
                        }
                        mHandler.obtainMessage(1, responceData)
                                .sendToTarget();

                    } else {
                        // Without an assign there is nothing to save or locate, so the background
                        // path shows nothing.
                        if(responceData.getAssign()!=null) {
                            getAndAddOfflineData(responceData.getAssign());
                            showMarkReadyNotification(MyApplication.getApplication(), responceData.getTitle(),responceData.getMessage(), "0", responceData.getAssign().getJobOriginLatitude(), responceData.getAssign().getJobOriginLongitude());
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * New dispatch messages: the unread flag and RefreshAlert come first, then either the open
     * message list, an in-app alert, or a notification.
     */
    private FixBugListener newAlertNotifition = new FixBugListener() {
        @Override
        public void call(String responce) {
            Utils.print("newAlertReceiver: "+responce);
            try{
                NewAlertResponse responceData = new Gson().fromJson(responce, NewAlertResponse.class) ;
                if(responceData.getSuccess()){
                    SharedPrefers.saveBoolean(MyApplication.getApplication(), Application_Constants.HAS_DISPATCH_MSG, true);
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshAlert.class)) {
                        EventBus.getDefault().post(new RefreshAlert());
                    }
                    if (MyApplication.isActivityVisible()) {
                       // An open message list gets the alert directly and a tone; other visible
                       // screens get a popup through mHandlerNewAlert.
                       if (EventBus.getDefault().hasSubscriberForEvent(RefreshMessageList.class)) {
                           Utils.playReadyTripTone(MyApplication.getApplication());
                           EventBus.getDefault().post(new RefreshMessageList(responceData.getDriverAlert()));
                       }else {
                           mHandlerNewAlert.obtainMessage(1, responceData).sendToTarget();
                       }
                    }else {
                        // Background messages become a notification whose tap target depends on
                        // the user's role.
                        showCommonNotification(MyApplication.getApplication(),responceData);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Feeds the delete handler, which removes stored trips that are finished once the server has
     * acknowledged them.
     */
    private FixBugListener syncListener = new FixBugListener() {
        @Override
        public void call(String responseJson) {
            Utils.print("syncAllOfflineActiveJobsv2" + responseJson);
            try {
                ResponseSyncAllOffline syncResponse = new Gson().fromJson(responseJson, ResponseSyncAllOffline.class);
                mHandlerSyncDeleteFromRealm.obtainMessage(1, syncResponse).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Feeds the update handler for the same reply, which writes 0 through addOfflineToDB for each
     * acknowledged id. Both listeners parse the payload independently.
     */
    private FixBugListener syncOngoingTripsListener = new FixBugListener() {
        @Override
        public void call(String responseJson) {
            Utils.print("syncAllOfflineActiveJobsv2" + responseJson);
            try {
                ResponseSyncAllOffline syncResponse = new Gson().fromJson(responseJson, ResponseSyncAllOffline.class);
                mHandlerSyncUpdateInRealm.obtainMessage(1, syncResponse).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Server acknowledgement of updateLocation; forwarded only on success and only when a screen
     * subscribes.
     */
    private FixBugListener onLocationUpdate = new FixBugListener() {
        @Override
        public void call(String responseJson) {
            Utils.print("updateLocation---Test-: " + responseJson);
            try {
                UpdateLocationResponce locationResponce = new Gson().fromJson(responseJson, UpdateLocationResponce.class);
                if (locationResponce.isSuccess() && EventBus.getDefault().hasSubscriberForEvent(GPSLocationResponce.class)) {
                    EventBus.getDefault().post(new GPSLocationResponce(locationResponce));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The nearby-drivers reply is only parsed; a malformed payload is printed and nothing else
     * happens.
     */
    private FixBugListener onDispatcherLocationUpdate = new FixBugListener() {
        @Override
        public void call(String responseJson) {
            Utils.print("getDispatchNearByDrivers: " + responseJson);
            try {
                new Gson().fromJson(responseJson, UpdateLocationResponce.class).isSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Profile and vehicle update from the server. The new user is saved twice, then selected
     * fields are copied onto the stored profile info and saved again, and subscribed screens are
     * told to refresh.
     */
    private FixBugListener onDriverInfoUpdate = new FixBugListener() {
        public void call(String responseJson) {
            Utils.print("driverVehicleUpdate:" + responseJson);
            try {
                SigninResponse signinResponse = new Gson().fromJson(responseJson, SigninResponse.class);
                if (signinResponse.isSuccess()) {
                    // Both stores get the whole user before the selective copy below.
                    UserData.persistProfileUpdate(MyApplication.getApplication(), signinResponse.getUser());
                    UserData.persistUser(MyApplication.getApplication(), signinResponse.getUser());
                    // The stored profile info must exist; a null here throws inside the try and
                    // the refresh event is not posted.
                    User user = UserData.getProfileInfo(MyApplication.getApplication());
                    user.setDisplayName(signinResponse.getUser().getDisplayName());
                    user.setDriverCompany(signinResponse.getUser().getDriverCompany());
                    user.setDriverCar(signinResponse.getUser().getDriverCar());
                    user.setDriverLicenseNumber(signinResponse.getUser().getDriverLicenseNumber());
                    user.setDriverCarNumber(signinResponse.getUser().getDriverCarNumber());
                    user.setContactNumber(signinResponse.getUser().getContactNumber());
                    user.setStatus(signinResponse.getUser().getStatus());
                    user.setEmail(signinResponse.getUser().getEmail());
                    user.setDriverCarColor(signinResponse.getUser().getDriverCarColor());
                    user.setDriverCarModel(signinResponse.getUser().getDriverCarModel());
                    user.setBank(signinResponse.getUser().isBank());
                    user.setCard(signinResponse.getUser().isCard());
                    user.setProfileImageURL(signinResponse.getUser().getProfileImageURL());
                    user.setDriverSignatureImage(signinResponse.getUser().getDriverSignatureImage());
                    user.setProfileRole(signinResponse.getUser().getProfileRole());
                    UserData.persistProfileInfo(MyApplication.getApplication(), user);
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverVehicleInfo.class)) {
                        EventBus.getDefault().post(new RefreshDriverVehicleInfo());
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Opens the dispatch-call screen, skipping calls while the go-to-store screen is visible and
     * keeping at least OPEN_DISPATCH_ACTIVITY ms between two opened screens.
     */
    private FixBugListener onDispatchCall = new FixBugListener() {
        public void call(String responseJson) {
            Utils.print("newDispatchCall:" + responseJson);
            boolean isGoToStoreActivityVisible = MyApplication.isGoToStoreActivityVisible();
            try {
                if (!isGoToStoreActivityVisible) {
                    CompanyJobResponse responseJOb = new Gson().fromJson(responseJson, CompanyJobResponse.class);
                    time = DateTime.now().getMillis();
                    // Example: first call at t=0 opens; a call at t=8000 ms is dropped; a call at
                    // t=13000 ms opens and resets the window.
                    if (System.currentTimeMillis() - lastDispatchTime >= GPSService.OPEN_DISPATCH_ACTIVITY) {
                        lastDispatchTime = System.currentTimeMillis();
                        Utils.playDispatchTripTone(MyApplication.getApplication());
                        Intent intent = new Intent(MyApplication.getApplication(), CompanyJobCallActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("data1", responseJOb.getDispatch());
                        startActivity(intent);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Time of the most recent dispatch call received, set even when the screen is not opened.
     */
    long time;
    /**
     * Direct call from a client: ignored while the go-to-store screen is visible, otherwise it
     * calls the tone and opens JobCallActivity with the client.
     */
    private FixBugListener onCallDriver = new FixBugListener() {
        public void call(String responseJson) {
            Utils.print("callDriver:" + responseJson);
            boolean isGoToStoreActivityVisible = MyApplication.isGoToStoreActivityVisible();
            if (isGoToStoreActivityVisible) {
                return;
            }
            Utils.playTone(MyApplication.getApplication());
            try {
                OnDriverResponse response = new Gson().fromJson(responseJson, OnDriverResponse.class);
                Intent intent = new Intent(MyApplication.getApplication(), JobCallActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("client", response.getClient());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Client's answer to a call. A subscribed screen gets the response and nothing else happens;
     * without one, an accepted call opens the driver on-way screen directly.
     */
    private FixBugListener clientCallListener = new FixBugListener() {
        @Override
        public void call(String responseJson) {
            Utils.print("clientCallResponse R:" + responseJson);
            try {
                Utils.playTone(MyApplication.getApplication());
                TripResponse tripResponse = new Gson().fromJson(responseJson, TripResponse.class);
                if (EventBus.getDefault().hasSubscriberForEvent(TripResponse.class)) {
                    EventBus.getDefault().post(tripResponse);
                    return;
                }
                // A refused call with no subscriber is dropped after the tone.
                if (tripResponse.isIsAccept()) {
                    ActivityUtils.startDriverOnWayScreen(GPSService.this, tripResponse.getDispatch().getId(), tripResponse.getDispatch().getJobType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Dispatcher cancellation. Whether the app is in front decides between an in-app dialog event
     * and a notification, then the assigned list, active trips and today manifest refresh.
     */
    private FixBugListener onTripCancelByDispatcher = new FixBugListener() {
        @Override
        public void call(String responseJson) {
            Utils.playTone(MyApplication.getApplication());
            Utils.print("jobCancelledByDispatcher: "+responseJson);
            try{
                CancelTripObject data = new Gson().fromJson(responseJson, CancelTripObject.class);
                try {
                    // Defaults to background, so on versions before Android 10 the notification
                    // path is always used.
                    boolean isForeground = false;
                    ActivityManager am = ((ActivityManager)MyApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
                    List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
                    // The top task's package is compared only on Android 10 and later; earlier
                    // versions never mark the app as foreground here.
                    if(Build.VERSION.SDK_INT >= 29) {
                        if(taskInfo!=null && taskInfo.size()>0){
                            if(taskInfo.get(0).topActivity.getPackageName().equalsIgnoreCase(MyApplication.getApplication().getPackageName())){
                                isForeground = true;
                            }
                        }
                    }
                    // A missing or empty message is replaced with a fixed default before display.
                    if(data.getMessage()==null || data.getMessage().isEmpty()){
                        data.setMessage("Your assigned trip has been cancelled by the dispatcher.");
                    }

                    if(isForeground){
                        EventBus.getDefault().post(new CancelDialog(data));
                    }else {
                        GPSService.showCancelTripNotification(MyApplication.getApplication(), data);

                    }

                }catch (Exception e){
                    // A failure while deciding or displaying is printed, and the refresh events
                    // below still go out.
                    e.printStackTrace();
                }
                // The refreshes run even when no dialog or notification could be shown, keeping
                // the lists in step with the server.
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                    EventBus.getDefault().post(new RefreshAssignList(true));
                }
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshActiveTrips.class)) {
                    EventBus.getDefault().post(new RefreshActiveTrips());
                }
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                    EventBus.getDefault().post(new RefreshDriverTodayManifest());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Same foreground test as the cancel listener, but with the do-not-show-alert flag set, and in
     * the background nothing is displayed; only the refresh events are sent.
     */
    private FixBugListener onDropTripFromPanelListener = new FixBugListener() {
        @Override
        public void call(String responseJson) {
            Utils.playTone(MyApplication.getApplication());
            Utils.print("dropTripFromPanel: "+responseJson);
            try{
                CancelTripObject data = new Gson().fromJson(responseJson, CancelTripObject.class);
                try {
                    boolean isForeground = false;

                    ActivityManager am = ((ActivityManager)MyApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
                    List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
                    if(Build.VERSION.SDK_INT >= 29) {
                        if(taskInfo!=null && taskInfo.size()>0){
                            if(taskInfo.get(0).topActivity.getPackageName().equalsIgnoreCase(MyApplication.getApplication().getPackageName())){
                                isForeground = true;
                            }
                        }
                    }
                    // The flag travels with the object so the dialog handler can tell a drop from
                    // a cancel.
                    data.setDontShowAlert(true);
                    if(data.getMessage()==null || data.getMessage().isEmpty()){
                        data.setMessage("Your trip has been dropped by the dispatcher.");
                    }

                    if(isForeground){
                        EventBus.getDefault().post(new CancelDialog(data));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshActiveTrips.class)) {
                    EventBus.getDefault().post(new RefreshActiveTrips());
                }
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                    EventBus.getDefault().post(new RefreshAssignList(true));
                }
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                    EventBus.getDefault().post(new RefreshDriverTodayManifest());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Assignment events. A visible app gets an in-app alert for ready-for-pickup trips or uploaded
     * snapshots, and everything else goes through onAssignJobNotifications. Alert flags from the
     * payload are applied afterwards in every case.
     */
    private FixBugListener onAssignedJOb = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("assignJobNotifications: "+data);
            try{

                AssignedJobNotificationResponse assignedJobNotificationResponse = new Gson().fromJson(data , AssignedJobNotificationResponse.class);
                if(assignedJobNotificationResponse.isSuccess()){
                    if (MyApplication.isActivityVisible()) {
                        // Ready-for-pickup trips go through mHandler, which also saves the assign
                        // offline.
                        if(assignedJobNotificationResponse.getAssign()!=null && assignedJobNotificationResponse.getAssign().isReadyForPickup() ) {
                            MarkedReadyResponse responceData = new MarkedReadyResponse();
                            responceData.setTitle(assignedJobNotificationResponse.getTitle());
                            responceData.setMessage(assignedJobNotificationResponse.getMessage());
                            responceData.setAssign(assignedJobNotificationResponse.getAssign());
                            responceData.setPlayTone(true);
                            mHandler.obtainMessage(1, responceData)
                                    .sendToTarget();
                        }else if(assignedJobNotificationResponse.getSnapshot()!=null && assignedJobNotificationResponse.getType().equalsIgnoreCase("snapshotUploaded")){
                            // A snapshot upload needs both a snapshot and type snapshotUploaded;
                            // the type must be present once a snapshot is.
                            mHandlerSnapshotUploaded.obtainMessage(1, assignedJobNotificationResponse).sendToTarget();
                        }
                        else {
                            onAssignJobNotifications(assignedJobNotificationResponse.getType(), assignedJobNotificationResponse.getAssignStatus(), assignedJobNotificationResponse.getTitle(), assignedJobNotificationResponse.getMessage(), assignedJobNotificationResponse.getAssignId(), MyApplication.getApplication());
                        }
                    } else {
                        // In the background a snapshot upload becomes its own notification opening
                        // the camera history.
                        if(assignedJobNotificationResponse.getSnapshot()!=null && assignedJobNotificationResponse.getType().equalsIgnoreCase("snapshotUploaded")){
                            GPSService.showSnapshotUploadedNotification(MyApplication.getApplication(),assignedJobNotificationResponse);
                        }else{
                            onAssignJobNotifications(assignedJobNotificationResponse.getType(), assignedJobNotificationResponse.getAssignStatus(), assignedJobNotificationResponse.getTitle(), assignedJobNotificationResponse.getMessage(), assignedJobNotificationResponse.getAssignId(), MyApplication.getApplication());
                        }

                    }
                }else {
                    // Failed responses are still routed, so reverse, timesheet and reminder types
                    // show even without success.
                    onAssignJobNotifications(assignedJobNotificationResponse.getType(),assignedJobNotificationResponse.getAssignStatus(), assignedJobNotificationResponse.getTitle(),assignedJobNotificationResponse.getMessage(),assignedJobNotificationResponse.getAssignId(),MyApplication.getApplication());

                }
                    // Only section assigned is handled; offered and upcomming set their flags, and
                    // RefreshAlert is posted for any subsection there.
                    if(assignedJobNotificationResponse.getAlert()!=null && assignedJobNotificationResponse.getAlert().getSection()!=null && assignedJobNotificationResponse.getAlert().getSubsection()!=null) {
                        switch (assignedJobNotificationResponse.getAlert().getSection()) {
                            case "assigned":
                                switch (assignedJobNotificationResponse.getAlert().getSubsection()) {
                                    case "offered":
                                        SharedPrefers.saveBoolean(GPSService.this.getApplicationContext(), Application_Constants.HAS_OFFERED, true);
                                        break;
                                    case "upcomming":
                                        SharedPrefers.saveBoolean(GPSService.this.getApplicationContext(), Application_Constants.HAS_UPCOMING, true);
                                        break;
                                }
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAlert.class)) {
                                    EventBus.getDefault().post(new RefreshAlert());
                                }
                            break;
                        }
                    }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Corporate requests matter only to users whose stored role is dispatcher; other users ignore
     * the event entirely.
     */
    private FixBugListener onCorporateRequest = new FixBugListener() {
        public void call(String responseJSON) {
            Utils.print("corporateRequestNotifications: " + responseJSON);
            try {
                User currentUser = UserData.getProfileInfo(GPSService.this.getApplicationContext());
                if (currentUser != null && currentUser.getProfileRole() != null && currentUser.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    AssignedJobNotificationResponse assignedJobNotificationResponse = new Gson().fromJson(responseJSON, AssignedJobNotificationResponse.class);
                    if (assignedJobNotificationResponse.isSuccess()) {

                        // The notification appears only for type corporateRequest, on success or
                        // failure; the flag and refresh are set only on success.
                        onCorporateNotifications(assignedJobNotificationResponse.getType(), assignedJobNotificationResponse.getAssignStatus(), assignedJobNotificationResponse.getTitle(), assignedJobNotificationResponse.getMessage(), assignedJobNotificationResponse.getAssignId(), MyApplication.getApplication());
                        SharedPrefers.saveBoolean(GPSService.this.getApplicationContext(), Application_Constants.HAS_CORPORATE_REQUEST, true);
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAlert.class)) {
                            EventBus.getDefault().post(new RefreshAlert());
                        }
                    }else {
                        onCorporateNotifications(assignedJobNotificationResponse.getType(), assignedJobNotificationResponse.getAssignStatus(), assignedJobNotificationResponse.getTitle(), assignedJobNotificationResponse.getMessage(), assignedJobNotificationResponse.getAssignId(), MyApplication.getApplication());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Timesheet and break events share one handling: an in-app alert with timesheet refresh while
     * visible, otherwise the timesheet notification. Other types are ignored.
     */
    private FixBugListener onTimeSheetNotifications = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("timeSheetNotifications: "+data);
            try{
                AssignedJobNotificationResponse assignedJobNotificationResponse = new Gson().fromJson(data, AssignedJobNotificationResponse.class);
                if (assignedJobNotificationResponse.getType() != null && assignedJobNotificationResponse.getType().equalsIgnoreCase("timesheet")) {
                    if (MyApplication.isActivityVisible()) {
                        MarkedReadyResponse alertData= new MarkedReadyResponse();
                        alertData.setTitle(assignedJobNotificationResponse.getTitle());
                        alertData.setMessage(assignedJobNotificationResponse.getMessage());
                        alertData.setPlayTone(true);
                        mHandlerTimesheet.obtainMessage(1, alertData)
                                .sendToTarget();
                    } else {
                        GPSService.showNotificationForTimesheet(MyApplication.getApplication(),assignedJobNotificationResponse.getTitle(),assignedJobNotificationResponse.getMessage());
                    }
                }else if (assignedJobNotificationResponse.getType() != null && assignedJobNotificationResponse.getType().equalsIgnoreCase("break")) {
                    // Breaks use the same handler and notification as timesheet notices.
                    if (MyApplication.isActivityVisible()) {
                        MarkedReadyResponse alertData = new MarkedReadyResponse();
                        alertData.setTitle(assignedJobNotificationResponse.getTitle());
                        alertData.setMessage(assignedJobNotificationResponse.getMessage());
                        alertData.setPlayTone(true);
                        mHandlerTimesheet.obtainMessage(1, alertData)
                                .sendToTarget();
                    } else {
                        GPSService.showNotificationForTimesheet(MyApplication.getApplication(), assignedJobNotificationResponse.getTitle(), assignedJobNotificationResponse.getMessage());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Assist events. RefreshAssistList is always posted first. activeAssist also refreshes the
     * assist trip and shows a status message, assignAssist posts a notification, and
     * activeAssistDriverLocation only refreshes the trip.
     */
    private final FixBugListener onAssistNotification = new FixBugListener() {
        public void call(String responseJSON) {
            Utils.print("assistNotifications: " + responseJSON);
            try {
                AssignedJobNotificationResponse assignedJobNotificationResponse = new Gson().fromJson(responseJSON, AssignedJobNotificationResponse.class);
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssistList.class)) {
                    EventBus.getDefault().post(new RefreshAssistList());
                }
                if(assignedJobNotificationResponse.getType()!=null){
                    if(assignedJobNotificationResponse.getType().equalsIgnoreCase("activeAssist")){
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssistTrip.class)) {
                            EventBus.getDefault().post(new RefreshAssistTrip(assignedJobNotificationResponse));
                        }

                        // The message is rebuilt from the job status and replaces the server text
                        // for both the alert and the notification.
                        String assistMsg = "Your assist trip has been updated by status: "+ Utils.everyFirstLetterOfWordCap(assignedJobNotificationResponse.getJobStatus());

                        if (MyApplication.isActivityVisible()) {
                            MarkedReadyResponse data = new MarkedReadyResponse();
                            data.setTitle(assignedJobNotificationResponse.getTitle());
                            data.setMessage(assistMsg);
                            data.setAssign(assignedJobNotificationResponse.getAssign());
                            data.setPlayTone(true);
                            mAssistHandler.obtainMessage(1, data)
                                    .sendToTarget();
                        } else {
                            onAssistJobNotifications(assignedJobNotificationResponse.getType(), assignedJobNotificationResponse.getJobStatus(), assignedJobNotificationResponse.getTitle(), assistMsg, assignedJobNotificationResponse.getAssignId(), MyApplication.getApplication());

                        }

                    }else if(assignedJobNotificationResponse.getType().equalsIgnoreCase("assignAssist")){
                        // Assigned assists always notify, visible or not, using the server
                        // message.
                        onAssistJobNotifications(assignedJobNotificationResponse.getType(), assignedJobNotificationResponse.getAssignStatus(), assignedJobNotificationResponse.getTitle(), assignedJobNotificationResponse.getMessage(), assignedJobNotificationResponse.getAssignId(), MyApplication.getApplication());
                    }else if(assignedJobNotificationResponse.getType().equalsIgnoreCase("activeAssistDriverLocation")){
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssistTrip.class)) {
                            EventBus.getDefault().post(new RefreshAssistTrip(assignedJobNotificationResponse));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * New delivery offers call the tone and post the history notification. There is no try here,
     * so a payload without a delivery throws to the socket layer.
     */
    private FixBugListener newDeliveryAvailable = new FixBugListener() {
        @Override
        public void call(String responseJson) {
            Utils.print("newDeliveryAvailable: "+responseJson);
            Utils.playTone(MyApplication.getApplication());
            DeliveryAvailableResponse response = new Gson().fromJson(responseJson, DeliveryAvailableResponse.class);
            showNotificationDeliveryHistory(MyApplication.getApplication(),response.getMessage(),response.getDelivery().get_id());
        }
    };
        /**
         * Builds the distance, duration and position for one status change of a trip. Distance is
         * the miles along the trail points recorded in the previous status. Duration is the
         * minutes from the previous status's timestamp to now. The position is the current
         * location.
         */
        private JobParamsBean getCurrentJobParamsBean(String status, TripInfo data) {

            List<Double> coords = new ArrayList<>();
            // Coordinates are stored longitude first, then latitude.
            coords.add(LocationUtils.checkLocationPoints().getLongitude());
            coords.add(LocationUtils.checkLocationPoints().getLatitude());
            JobParamsBean bean = new JobParamsBean();
            bean.setCoords(coords);
            bean.setTime(DateTime.now().toString());
            double distance = 0;
            DateTime fromTimeStamp = null;
            DateTime toTimeStamp = null;
            List<DataBaseJobPoints> points = new ArrayList<>();

            // points recorded during the previous status are used for the distance
            switch (status) {
                // Each new status measures the stretch recorded under the previous one: started
                // uses arrived points, arrived uses onway, finished uses completed.
                case "started":
                    points = SQLiteDatabaseHandler.getLocationPoints(MyApplication.getApplication().getApplicationContext(), data.getId(), "arrived");
                    break;
                // Completion also adds the points recorded under charged after the started points,
                // so the distance covers both.
                case "completed":
                    points = SQLiteDatabaseHandler.getLocationPoints(MyApplication.getApplication().getApplicationContext(), data.getId(), "started");
                    List<DataBaseJobPoints> chargedPoints = SQLiteDatabaseHandler.getLocationPoints(MyApplication.getApplication().getApplicationContext(), data.getId(), "charged");
                    if (chargedPoints.size() > 0) {
                        points.addAll(chargedPoints);
                    }
                    break;
                case "arrived":
                    points = SQLiteDatabaseHandler.getLocationPoints(MyApplication.getApplication().getApplicationContext(), data.getId(), "onway");
                    break;
                case "finished":
                    points = SQLiteDatabaseHandler.getLocationPoints(MyApplication.getApplication().getApplicationContext(), data.getId(), "completed");
                    break;
            }

            // Sums Utils.calculateDistanceInMiles over consecutive pairs. Example: three points A,
            // B, C give A–B plus B–C; one point or none gives 0.
            if (points.size() > 0) {
                for (int i = 0; i < points.size(); i++) {
                    if (points.size() > i + 1) {
                        distance = distance + Utils.calculateDistanceInMiles(points.get(i).getLat(), points.get(i).getLon(), points.get(i + 1).getLat(), points.get(i + 1).getLon());
                    }
                }
            }
            // Picks the previous status's recorded time: accepted for arrived, arrived for
            // started, started for completed, completed for finished. fromTimeStamp is now.
            switch (status) {
                case "arrived":
                    try {
                        if (data.getTrackInfoJobBean().getJobAcceptedBean().getTime() != null) {
                            fromTimeStamp = new DateTime();
                            DateUtils.parseIso(data.getTrackInfoJobBean().getJobAcceptedBean().getTime());
                            fromTimeStamp.getMillis();
                            toTimeStamp = DateUtils.parseIso(data.getTrackInfoJobBean().getJobAcceptedBean().getTime());
                            toTimeStamp.getMillis();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "started":
                    // A missing track bean or time leaves both timestamps null and the duration at
                    // 0; the failure is printed.
                    try {
                        if (data.getTrackInfoJobBean().getJobArrivedBean().getTime() != null) {
                            fromTimeStamp = new DateTime();
                            DateUtils.parseIso(data.getTrackInfoJobBean().getJobArrivedBean().getTime());
                            fromTimeStamp.getMillis();
                            toTimeStamp = DateUtils.parseIso(data.getTrackInfoJobBean().getJobArrivedBean().getTime());
                            toTimeStamp.getMillis();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "completed":
                    try {
                        if (data.getTrackInfoJobBean().getJobStartedBean().getTime() != null) {
                            fromTimeStamp = new DateTime();
                            DateUtils.parseIso(data.getTrackInfoJobBean().getJobStartedBean().getTime());
                            fromTimeStamp.getMillis();
                            toTimeStamp = DateUtils.parseIso(data.getTrackInfoJobBean().getJobStartedBean().getTime());
                            toTimeStamp.getMillis();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "finished":
                    try {
                        if (data.getTrackInfoJobBean().getJobCompletedBean().getTime() != null) {
                            fromTimeStamp = new DateTime();
                            DateUtils.parseIso(data.getTrackInfoJobBean().getJobCompletedBean().getTime());
                            fromTimeStamp.getMillis();
                            toTimeStamp = DateUtils.parseIso(data.getTrackInfoJobBean().getJobCompletedBean().getTime());
                            toTimeStamp.getMillis();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }
            double duration = 0;
            // Example: previous status at 12:00:00 and now 12:15:30 gives 930000 ms, which is 15.5
            // minutes.
            if (toTimeStamp != null && fromTimeStamp!=null) {
                long diffInMilli = fromTimeStamp.getMillis() - toTimeStamp.getMillis();
                duration = (double) diffInMilli / 1000.0 / 60.0;
            }
            bean.setDistance(distance);
            bean.setDuration(duration);
            return bean;
        }

        /**
         * True when the app's package owns the top running task. An empty task list also counts as
         * foreground, which favours showing the in-app prompt.
         */
        private boolean isAppInForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            return runningTasks.isEmpty() || runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
        }

    /**
     * Posts the fused provider's last known location as UpdateLocation. It needs fine or coarse
     * permission and a built client; with no known location nothing is posted.
     */
    private void getImediteLocation() {
        if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else if (mGoogleApiClient != null) {
            myLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if(myLastLocation!=null){
                EventBus.getDefault().post(new UpdateLocation(myLastLocation));
            }
        }

    }
    /**
     * Core of each fix. It applies the optional fake position, filters with
     * LocationUtils.isBetterLocation, then updates shared coordinates, runs the speed alert, sends
     * the location, refreshes listeners, syncs offline trips, runs the auto-arrive checks, and
     * finally stores trail points once the device has moved far enough.
     */
    public void onMyLocationChanged(Location location) {
        // Resets the watchdog on every fix, including ones later rejected as worse than the last.
        timerCount = 0;

        // With FAKE_LOCATION on, the stored fake coordinates overwrite the fix before filtering,
        // falling back to fixed defaults when none are saved.
        if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.FAKE_LOCATION, false)) {
            location.setLatitude(Double.parseDouble(SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.FAKE_LOCATION_LATITUDE, String.valueOf(41.677224))));
            location.setLongitude(Double.parseDouble(SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.FAKE_LOCATION_LONGITUDE, String.valueOf(-86.250472))));
            System.out.println("GPSService: Fake Loc:: " + location.getLatitude() + ", " + location.getLongitude());
        }
        ////////////////////////////////////////Speed Alert START////////////////////////////////////////
        if (LocationUtils.isBetterLocation(location, mLastLocation)) {

            // Only accepted fixes reach the shared coordinates, preferences and uploads; rejected
            // fixes stop here.
            LATITUDE = Utils.roundToFourDigit(location.getLatitude());
            LONGITUDE = Utils.roundToFourDigit(location.getLongitude());
            SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.lastBestCurrentLatitude, String.valueOf(Utils.roundToFourDigit(location.getLatitude())));
            SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.lastBestCurrentLongitude, String.valueOf(Utils.roundToFourDigit(location.getLongitude())));
            // Both fields become the new fix: one is read by getImediteLocation's fallback, the
            // other is the isBetterLocation baseline.
            myLastLocation=location;
            mLastLocation=location;

            double latitude = Utils.roundToFourDigit(location.getLatitude());
            double longitude = Utils.roundToFourDigit(location.getLongitude());
            float bearing = location.getBearing();
            boolean hasBearing = location.hasBearing();


            int minSpeed = SharedPrefers.getInteger(MyApplication.getApplication(), Application_Constants.PREF_SPEED_BELOW, 5);
            int maxSpeed = SharedPrefers.getInteger(MyApplication.getApplication(), Application_Constants.PREF_SPEED_ABOVE, 5);
            // The alert threshold comes from preferences, with Application_Constants.DEFAULT_SPEED
            // as fallback.
            int defaultSpeed = SharedPrefers.getInteger(MyApplication.getApplication(), Application_Constants.PREF_DEFAULT_SPEED, Application_Constants.DEFAULT_SPEED);
            // Fused speed is in metres per second; multiplying by 3600/1000 gives km/h before
            // Utils.kmphTOmph, and the int cast truncates. Example: 20 m/s gives 72 km/h before
            // conversion.
            speed = (int) Utils.kmphTOmph(location.getSpeed() * 3600 / 1000);
            // Example with threshold 60: speed 65 notifies once, 70 stays silent because the flag
            // is set, 55 clears the flag so the next overspeed notifies again.
            if (speed > defaultSpeed) {
                // The SHOW_SPEED preference, default true, can turn the notification off while
                // still counting the episode.
                if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_SPEED, true) && !speedHighAlertShown) {
                    showSpeedNotification(MyApplication.getApplication(), "Speed Alert!", "Warning!. Your speed is exceeding from " + defaultSpeed + "mph");
                }
            } else {
                speedHighAlertShown = false;
            }
            ////////////////////////////////////////Speed Alert END////////////////////////////////////////
            List<TripObject> activeTripsFromCache = SQLiteDatabaseHandler.getActiveTripIDsFromDB(getApplicationContext());
            // Active trips are read once and reused both for the upload and for the trail points
            // below.
            sendLocationOnServer(location.getAltitude(), location.getAccuracy(), speed, latitude, longitude,
                    bearing, hasBearing, location.getTime(), activeTripsFromCache);

            if (mLastLocationforDistance == null) {
                mLastLocationforDistance.setLatitude(Utils.roundToFourDigit(location.getLatitude()));
                mLastLocationforDistance.setLongitude(Utils.roundToFourDigit(location.getLongitude()));
            }
            // Posted for every accepted fix, whatever the displacement.
            EventBus.getDefault().post(new UpdateLocation(location));
            // Runs every fix but syncs only when a minute has passed since LAST_SYNC_DATE.
            getFinishedTripsList();

            // Auto-arrive and auto-complete checks run before the displacement filter, so they see
            // every accepted fix.
            autoPerformNearlyReachedTrips(location);
            float distance = location.distanceTo(mLastLocationforDistance);
            // Trail points are stored only after at least DATABASE_DISPLACEMENT metres of movement
            // from the last stored point; nearer fixes end the method here.
            if (distance < DATABASE_DISPLACEMENT) {
                return;
            } else {
                mLastLocationforDistance.setLatitude(Utils.roundToFourDigit(location.getLatitude()));
                mLastLocationforDistance.setLongitude(Utils.roundToFourDigit(location.getLongitude()));
            }


            // A single counter shared by all trips orders the points. Example: two active trips
            // with count 10 store points 10 and 11 and save 12.
            int count = SharedPrefers.getInteger(MyApplication.getApplication(), "dbcount", 0);

            if (activeTripsFromCache != null && activeTripsFromCache.size() > 0) {
                for (int i = 0; i < activeTripsFromCache.size(); i++) {

                    TripInfo tripInfo = new Gson().fromJson(activeTripsFromCache.get(i).getJobInfo(), TripInfo.class);
                    String status = tripInfo.getJobStatus();
                    String tripID = tripInfo.getId();
                            // Finished trips get no points; trips with a null status are skipped
                            // too.
                            if (status != null && !status.equalsIgnoreCase("finished")) {
                                DataBaseJobPoints jobPoints = new DataBaseJobPoints(tripID,
                                        Utils.roundToFourDigit(location.getLatitude()), Utils.roundToFourDigit(location.getLongitude()),
                                        DateTime.now().toString(), status, DateTime.now().getMillis(), count);

                                // Each point records whether the internet was reachable when it
                                // was taken.
                                jobPoints.setOnline(Utils.isInternetAvailable(MyApplication.getApplication()));
                                SQLiteDatabaseHandler.addLocationPoints(this, jobPoints);
                                count++;
                                SharedPrefers.saveInteger(MyApplication.getApplication(), "dbcount", count);
                            }
                }
            }

        }
    }
    /**
     * Last accepted fix, also used as the source for getImediteLocation's post.
     */
    private Location myLastLocation;
    /**
     * Unfinished trips flagged offline, gathered by getFinishedTripsList for
     * syncOngoingOfflineTrips.
     */
    private List<TripInfo> ongoingOfflineTripsList;
    /**
     * Raw stored trips from the last sync pass.
     */
    private List<TripObject> dbTripsObjects;
    /**
     * Radius in feet around pickup or destination. It defaults to 500 and is overwritten by the
     * company's auto-timestamp radius whenever that feature is on.
     */
    private double reachDistanceLimitInFeet = 500;
    /**
     * Seconds inside the radius before the driver is prompted; not overwritten by company
     * settings.
     */
    private double reachTimeLimitInSeconds = 60;
    /**
     * Seconds inside the radius before the trip is marked automatically; replaced by the company's
     * auto-timestamp time when the feature is on.
     */
    private double autoMarkTimeLimitInSeconds = 120;


    /**
     * Two-stage auto-timestamp for trips. On the way to pickup: first stamp entry into the radius,
     * after reachTimeLimitInSeconds prompt the driver, after autoMarkTimeLimitInSeconds mark the
     * trip arrived. Started trips follow the same stages against the destination and are
     * completed. Each stage is saved to the trip row so it survives the next fix.
     */
    private void autoPerformNearlyReachedTrips(Location loc) {
        User user = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
        // Runs only when the driver's company has auto-timestamp enabled; otherwise no trip is
        // touched.
        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().getAutoTimestamp() != null && user.getDriverCompany().getAutoTimestamp().isStatus()) {
            reachDistanceLimitInFeet = user.getDriverCompany().getAutoTimestamp().getRadius();
            autoMarkTimeLimitInSeconds = user.getDriverCompany().getAutoTimestamp().getTime();
            // Trips are re-read each fix, so changes saved by an earlier stage are seen on the
            // next fix.
            List<TripObject> tripObjects = SQLiteDatabaseHandler.getActiveTripIDsFromDB(getApplicationContext());
            if(tripObjects.isEmpty()){
                return;
            }
            Location location1 = new Location("locationA");
            location1.setLatitude(loc.getLatitude());
            location1.setLongitude(loc.getLongitude());
            for (int i = 0; i < tripObjects.size(); i++) {

                TripInfo info = new Gson().fromJson(tripObjects.get(i).getJobInfo(), TripInfo.class);
                String status = info.getJobStatus();
                // onway trips are measured against the pickup point, started trips against the
                // destination; other statuses are skipped.
                if (status != null && status.equalsIgnoreCase("onway")) {
                    Location location2 = new Location("locationB");
                    location2.setLatitude(info.getJobOriginLatitude());
                    location2.setLongitude(info.getJobOriginLongitude());
                    double distance = location1.distanceTo(location2);
                    // distanceTo gives metres; 3.28084 converts to feet. Example: 150 m is about
                    // 492 ft, inside the default 500 ft radius.
                    distance = distance * 3.28084;// convert in feets
                    double duration = 0;
                    //Check Reached At Location Or Not
                    if (!info.isAutoPerformNotified() && (distance <= reachDistanceLimitInFeet && (info.getReachedAtLocation() == 0))) {
                        // The entry time is stamped once and nothing here clears it, so time is
                        // counted from the first entry even if the driver leaves and comes back.
                        info.setReachedAtLocation((DateTime.now().getMillis()));
                        SQLiteDatabaseHandler.updateTripToDB(MyApplication.getApplication().getApplicationContext(), info.getId(), new Gson().toJson(info, TripInfo.class));
                    }

                    try {
                        // With no stamp yet the duration would be the full epoch time, but every
                        // later stage also requires being inside the radius, where the stamp has
                        // just been set.
                        duration = (DateTime.now().getMillis()) - info.getReachedAtLocation();
                    } catch (Exception ignored) {
                    }
                    double timeDuration = (duration / 1000);
                    // Example with a 500 ft radius and a 120 s company time: enter at t0; at t0+60
                    // s the prompt fires; at t0+120 s the trip is marked arrived. With a 30 s
                    // company time, the prompt and the mark both happen on the first fix at 60 s.
                    if (!info.isAutoPerformNotified() && (distance <= reachDistanceLimitInFeet && (timeDuration >= reachTimeLimitInSeconds))) {
                        info.setAutoPerformNotified(true);
                        SQLiteDatabaseHandler.updateTripToDB(MyApplication.getApplication().getApplicationContext(), info.getId(), new Gson().toJson(info, TripInfo.class));
                        String message = MyApplication.getApplication().getString(R.string.you_have_reached_at_pickup_point_please_mark_trip_as_on_scene);
                        // In front, both the notification and the in-app prompt appear; in the
                        // background only the notification.
                        if (isAppInForeground(MyApplication.getApplication().getApplicationContext()) || MyApplication.isActivityVisible()) {
                            if (info != null) {
                                GPSService.showTripAutoNotification(MyApplication.getApplication().getApplicationContext(), message, info);
                                tripAutoReachHandler.obtainMessage(1, info)
                                        .sendToTarget();
                            }
                        } else {
                            GPSService.showTripAutoNotification(MyApplication.getApplication().getApplicationContext(), message, info);
                        }
                    }

                    // Marking needs the prompt to have happened first. After the mark the trip is
                    // saved as arrived, so the next fix skips this branch.
                    if (info.isAutoPerformNotified() && (distance <= reachDistanceLimitInFeet && (timeDuration >= autoMarkTimeLimitInSeconds))) {
                        markAutoTripArrive(info);
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshEnRoute.class)) {
                            EventBus.getDefault().post(new RefreshEnRoute());
                        }
                    }
                }else if (status != null && status.equalsIgnoreCase("started")) {
                    // Destination stage for started trips, with its own stamp and prompt flag so
                    // it is independent of the pickup stage.
                    Location location2 = new Location("locationB");
                    location2.setLatitude(info.getJobDestinationLatitude());
                    location2.setLongitude(info.getJobDestinationLongitude());
                    double distance = location1.distanceTo(location2);
                    distance = distance * 3.28084;// convert in feets
                    double duration = 0;
                    //Check Reached At Location Or Not
                    if (!info.isAutoCompletePerformNotified()&& (distance <= reachDistanceLimitInFeet && info.getReachedAtDestinationLocation() == 0)) {
                        // Stamped once, like the pickup stamp, and never cleared here.
                        info.setReachedAtDestinationLocation((DateTime.now().getMillis()));
                        SQLiteDatabaseHandler.updateTripToDB(MyApplication.getApplication().getApplicationContext(), info.getId(), new Gson().toJson(info, TripInfo.class));
                    }

                    try {
                        duration = (DateTime.now().getMillis()) - info.getReachedAtDestinationLocation();
                    } catch (Exception ignored) {
                    }
                    double timeDuration = (duration / 1000);
                    // The same 60 s prompt threshold applies to the destination.
                    if (!info.isAutoCompletePerformNotified()&& (distance <= reachDistanceLimitInFeet && (timeDuration >= reachTimeLimitInSeconds))) {
                        info.setAutoCompletePerformNotified(true);
                        SQLiteDatabaseHandler.updateTripToDB(MyApplication.getApplication().getApplicationContext(), info.getId(), new Gson().toJson(info, TripInfo.class));
                        String message = MyApplication.getApplication().getString(R.string.you_have_reached_at_destination_please_mark_trip_as_arrived_safely);
                        if (isAppInForeground(MyApplication.getApplication().getApplicationContext()) || MyApplication.isActivityVisible()) {
                            if (info != null) {
                                GPSService.showTripAutoNotification(MyApplication.getApplication().getApplicationContext(), message, info);
                                tripAutoReachHandler.obtainMessage(1, info)
                                        .sendToTarget();
                            }
                        } else {
                            GPSService.showTripAutoNotification(MyApplication.getApplication().getApplicationContext(), message, info);
                        }
                    }

                    // Completes the trip once the company time has passed after the prompt;
                    // markAutoTripComplete then finishes it as well.
                    if (info.isAutoCompletePerformNotified()&& (distance <= reachDistanceLimitInFeet && (timeDuration >= autoMarkTimeLimitInSeconds))) {
                        markAutoTripComplete(info);
                    }
                }
            }
        }
    }

    /**
     * Carries a started trip through completed and finished without driver input. Each step is
     * saved to the trip row and sent as dispatchInformationv2; signature-only trips get a
     * generated initials signature, and all others are finished as paid in cash. The trip must
     * have a non-null auto-trigger list and track and additional-info beans.
     */
    private void markAutoTripComplete(TripInfo info) {
        boolean cameraCalculateLocalMiles = false;
        User user = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
        if (user != null && user.getDriverCompany() != null) {
            cameraCalculateLocalMiles = user.getDriverCompany().isCalculateLocalMiles();
        }
        // A completion snapshot is requested only when online, the company uses the camera,
        // completed is one of the snapshot statuses, and the trip is not signature-only.
        if (Utils.isInternetAvailable(MyApplication.getApplication().getApplicationContext()) && user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("completed") && !info.isTakeSignaturesOnly()) {
            EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", info.getId()));
        }

        info.setJobLastStatus("started");
        info.setJobStatus("completed");
        // The auto-trigger list is appended to, not replaced, so a trip marked arrived
        // automatically ends with arrived and completed.
        List<String> autoTrigger = info.getAutoTriggers();
        autoTrigger.add("completed");
        info.setAutoTriggers(autoTrigger);
        // The completed bean measures the started and charged trail points and the time since the
        // trip started.
        info.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean("completed", info));
        // Toll, waiting time and stops are copied from the additional-info object into its bean
        // before saving, so the saved row and the payloads agree.
        info.getAdditionalInfoJobBean().setJobTollFee(info.getAdditionalInfoJob().getJobTollFee());
        info.getAdditionalInfoJobBean().setAdditionalWaitTime(info.getAdditionalInfoJob().getAdditionalWaitTime());
        info.getAdditionalInfoJobBean().setStops(info.getAdditionalInfoJob().getStops());
        SQLiteDatabaseHandler.updateTripToDB(MyApplication.getApplication().getApplicationContext(), info.getId(), new Gson().toJson(info, TripInfo.class));
        // The current job is cleared before the fare and finish steps run.
        UserData.clearJob(MyApplication.getApplication().getApplicationContext());
        // The offline fare is computed on the completed trip before it is reported.
        TripDynamicFareCalculation.getOfflineFare(MyApplication.getApplication().getApplicationContext(), info);
        // Completion is reported with the started trail, auto-triggers, odometer, addons and stop
        // details.
        jobFinish("completed", info.getId(), info, cameraCalculateLocalMiles);
        // The same TripInfo then moves to finished with an empty comment and a rating of 5.
        info.setJobLastStatus("completed");
        info.setJobStatus("finished");
        info.setComment("");
        info.setRating(5);
        // The finished bean measures the points recorded under completed, which are usually few or
        // none, and the time since completion.
        info.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean("finished", info));
        SQLiteDatabaseHandler.updateTripToDB(MyApplication.getApplication().getApplicationContext(), info.getId(), new Gson().toJson(info, TripInfo.class));
        // Signature-only trips store an initials signature on the trip before finishing, so the
        // saved row matches what is sent.
        if (info.isTakeSignaturesOnly()) {
            info.setSignatureType("Driver");
            try {
                String name = info.getPriorityClientBean().getDisplayName();
                // Initials come from the first two words of the client's display name. Example:
                // Alpha Beta gives AB, and a single word Alpha gives A. An empty name throws on
                // charAt and leaves the signature empty.
                String nameArray[] = name.split(" ");
                String initials = "";
                if(nameArray.length>0) {
                    initials = initials + nameArray[0].charAt(0);
                }
                if(nameArray.length>1) {
                    initials = initials + nameArray[1].charAt(0);
                }
                Bitmap signaturesBitmap = getTextAsSignature(initials);
                String image = Utils.convertBitmapToHalfBase64(signaturesBitmap);
                info.setSignatureImage(image);
            } catch (Exception e) {
                e.printStackTrace();
                info.setSignatureImage("");
            }
            SQLiteDatabaseHandler.updateTripToDB(MyApplication.getApplication().getApplicationContext(), info.getId(), new Gson().toJson(info, TripInfo.class));
            // The signature is generated again inside finishTripWithFakeSign, so the payload does
            // not depend on the stored copy.
            finishTripWithFakeSign("finished", info.getId(), info, cameraCalculateLocalMiles);
        } else {
            // Trips needing payment are finished as cash with the trip's total fare.
            finishTripWithCashPaid("finished", info.getId(), info, cameraCalculateLocalMiles);
        }
        if (EventBus.getDefault().hasSubscriberForEvent(RefreshEnRoute.class)) {
            EventBus.getDefault().post(new RefreshEnRoute());
        }
    }

    /**
     * Sends a finished status with a driver signature drawn from the client's initials and a
     * rating of 5. When local miles are enabled, the payload also carries the finished distance
     * and duration.
     */
    private void finishTripWithFakeSign(String status, String jobId, TripInfo info, boolean cameraCalculateLocalMiles) {
        try {
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            object.put("rating", 5);
            object.put("jobStatus", status);
            object.put("signatureType", "Driver");
            // The current location is added to the same object; object and object1 are one JSON
            // object.
            JSONObject object1 = addLocation(object);
            // A failed signature still sends the status, with an empty signature image.
            try {
                String name = info.getPriorityClientBean().getDisplayName();
                String nameArray[] = name.split(" ");
                String initials = "";
                if(nameArray.length>0) {
                    initials = initials + nameArray[0].charAt(0);
                }
                if(nameArray.length>1) {
                    initials = initials + nameArray[1].charAt(0);
                }
                Bitmap signaturesBitmap = getTextAsSignature(initials);
                String image = Utils.convertBitmapToHalfBase64(signaturesBitmap);
                object1.put("signatureImage", image);
            } catch (Exception e) {
                object1.put("signatureImage","");
            }

            // The finished bean is rebuilt here and stored on the trip, so the reported distance
            // covers the completed-status points.
            if (cameraCalculateLocalMiles && info != null && info.getTrackInfoJobBean() != null) {
                JobParamsBean jobCompletedBean = getCurrentJobParamsBean("finished", info);
                info.getTrackInfoJobBean().setJobFinishedBean(jobCompletedBean);
                JSONObject eventInfoJSONArray = new JSONObject();
                eventInfoJSONArray.put("distanceValue", info.getTrackInfoJobBean().getJobFinishedBean().getDistance());
                eventInfoJSONArray.put("durationValue", info.getTrackInfoJobBean().getJobFinishedBean().getDuration());
                object1.put("eventInfo", eventInfoJSONArray);
            }
            System.out.println("uploadWithFakeSign=="+object1.toString());
            // Any failure while building the payload is printed, and then nothing is emitted.
            WebIO.getInstance().emit("dispatchInformationv2", object1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a finished status paid in cash with the trip's total fare and the current location.
     * With local miles enabled it adds the finished distance and duration.
     */
    private void finishTripWithCashPaid(String status, String jobId, TripInfo info, boolean cameraCalculateLocalMiles) {
            JSONObject object = new JSONObject();
            try {
                object.put("jobId", jobId);
                // The fare detail bean must be present; a null here throws outside the JSON catch
                // and reaches the caller.
                object.put("jobFee", info.getJobFareDetailBean().getTotalFare());
                object.put("jobPaymentType", "cash");
                object.put("jobStatus", status);
                JSONObject object1 = addLocation(object);
                if (cameraCalculateLocalMiles && info != null && info.getTrackInfoJobBean() != null) {
                    JobParamsBean jobCompletedBeanp = getCurrentJobParamsBean(status, info);
                    info.getTrackInfoJobBean().setJobFinishedBean(jobCompletedBeanp);
                    JSONObject eventInfoJSONArray = new JSONObject();
                    eventInfoJSONArray.put("distanceValue", info.getTrackInfoJobBean().getJobFinishedBean().getDistance());
                    eventInfoJSONArray.put("durationValue", info.getTrackInfoJobBean().getJobFinishedBean().getDuration());
                    object1.put("eventInfo", eventInfoJSONArray);
                }
                WebIO.getInstance().emit("dispatchInformationv2", object1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Reports the trip's completion: the status, the started trail as lat,lon strings, odometer
     * readings, toll, stops, wait time, escort details, stop coordinates and addons, plus the
     * current position. Returns what WebIO.emit reports.
     */
    private boolean jobFinish(String status, String jobId, TripInfo info, boolean cameraCalculateLocalMiles) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        // Only points recorded while the trip was started form the trail.
        List<DataBaseJobPoints> dbJobPoints = SQLiteDatabaseHandler.getLocationPoints(MyApplication.getApplication().getApplicationContext(), jobId, "started");
        for (int i = 0; i < dbJobPoints.size(); i++) {
            array.put(dbJobPoints.get(i).getLat() + "," + dbJobPoints.get(i).getLon());
            System.out.println(dbJobPoints.get(i).getStatus()+"==TR==="+dbJobPoints.get(i).getTime());

        }
        String tollFee ="";
        String stops = "";
        String waitTime = "" ;
            // These values are read outside the try, so a missing additional-info object throws to
            // the caller rather than being caught.
            tollFee = String.valueOf(info.getAdditionalInfoJob().getJobTollFee());
            stops = String.valueOf(info.getAdditionalInfoJob().getStops());
            waitTime = String.valueOf(info.getAdditionalInfoJob().getAdditionalWaitTime());

        try {
            object.put("jobStatus", status);
            object.put("jobId", jobId);
            object.put("trails", array);
            // Auto-triggers are sent only when Application_Constants.sendAutoTriggersInPayload is
            // on.
            if(Application_Constants.sendAutoTriggersInPayload) {
                JSONArray jobAutoTriggersJsonArray = new JSONArray();
                for (String item : info.getAutoTriggers()) {
                    jobAutoTriggersJsonArray.put(item);
                }
                object.put("autoTriggers", jobAutoTriggersJsonArray);
            }
            object.put("odometerBegin", info.getOdometerBegin());
            object.put("odometerStart", info.getOdometerStart());
            object.put("odometerStop", info.getOdometerStop());
            object.put("jobTollFee", tollFee);
            object.put("stops", stops);
            object.put("additionalWaitTime", waitTime);
            // Name and relation are sent twice, under both their plain and escort keys, with the
            // same values.
            object.put("name",info.getAdditionalInfoJobBean().getName());
            object.put("escortName",info.getAdditionalInfoJobBean().getName());
            object.put("relation",info.getAdditionalInfoJobBean().getRelation());
            object.put("escortRelation",info.getAdditionalInfoJobBean().getRelation());
            // An escort signature is included only when one was captured.
            if(info.getAdditionalInfoJobBean().getEscortSignatureBase64()!=null && info.getAdditionalInfoJobBean().getEscortSignatureBase64().length()>0){
                object.put("escortSignature",info.getAdditionalInfoJobBean().getEscortSignatureBase64());
            }

            // Stop details are always sent, as an empty array when there are none.
            JSONArray stopDetailsArray = new JSONArray();
            if (info.getAdditionalInfoJobBean().getStopDetails() != null) {
                for (int i = 0; i < info.getAdditionalInfoJobBean().getStopDetails().size(); i++) {
                    JSONObject stopDetailObject = new JSONObject();
                    stopDetailObject.put("latitude", ((TargetLocation) info.getAdditionalInfoJobBean().getStopDetails().get(i)).getLatitude());
                    stopDetailObject.put("longitude", ((TargetLocation) info.getAdditionalInfoJobBean().getStopDetails().get(i)).getLongitude());
                    stopDetailObject.put("address", ((TargetLocation) info.getAdditionalInfoJobBean().getStopDetails().get(i)).getAddress());
                    stopDetailsArray.put(stopDetailObject);
                }
            }
            object.put("stopDetails", stopDetailsArray);
            JSONArray jsonArray = new JSONArray();
            StringBuilder addonsNote = new StringBuilder();
            if (info.getAddonServices() != null) {
                for (int i = 0; i < info.getAddonServices().size(); i++) {
                    AddonsModel addon = (AddonsModel) info.getAddonServices().get(i);
                    JSONObject jsonObject = new JSONObject();
                    // Addons with an addonId send it. Others send their _id and are also listed in
                    // the company note as title * quantity.
                    if(addon.getAddonId()!=null && !addon.getAddonId().isEmpty()) {
                        jsonObject.put("addonId", addon.getAddonId());
                    }else {
                        jsonObject.put("addonId", addon.get_id());
                        addonsNote.append(addon.getTitle()).append(" * ").append(addon.getQuantity()).append("\n");
                    }
                    jsonObject.put("quantity", addon.getQuantity());
                    jsonObject.put("title", addon.getTitle());
                    jsonObject.put("fare", addon.getFare());
                    jsonObject.put("total", addon.getTotal());
                    jsonArray.put(jsonObject);
                }
                // Addons are added only when at least one exists, and the note is rewritten only
                // when at least one lacks an addonId.
                if(jsonArray.length()>0) {
                    object.put("addonServices", jsonArray);
                    if (addonsNote.length()>0){
                        String companyNote = "";
                        if(info.getNoteInfoJob()!=null && info.getNoteInfoJob().getCompanyNote()!=null){
                            companyNote = info.getNoteInfoJob().getCompanyNote();
                        }
                        // Existing heading: the new lines go right after it. No heading: a heading
                        // and the lines are appended. Example: note "Call ahead" with addon
                        // Wheelchair quantity 1 becomes "Call ahead\n\nAddon Services\nWheelchair
                        // * 1\n".
                        int index = companyNote.indexOf("Addon Services");
                        if (index != -1) {
                            String newNote1 = companyNote.substring(0, index + "Addon Services".length());
                            String newNote2 = companyNote.substring(index + "Addon Services".length());
                            companyNote = newNote1 + "\n" + addonsNote+ newNote2;
                        } else {
                            companyNote = companyNote +"\n\nAddon Services"+ "\n" + addonsNote;
                        }
                        // The rewritten note is also stored on the trip when a note object exists.
                        if (info.getNoteInfoJob() != null) {
                            info.getNoteInfoJob().setCompanyNote(companyNote);
                        }
                        JSONObject noteJsonObject = new JSONObject();
                        noteJsonObject.put("companyNote", companyNote);
                        object.put("noteInfoJob", noteJsonObject);
                    }
                }


            }
            // Distance and duration come from the completed bean built just before this call.
            if (cameraCalculateLocalMiles && info != null && info.getTrackInfoJobBean() != null && info.getTrackInfoJobBean().getJobCompletedBean() != null) {
                JSONObject eventInfoJSONArray = new JSONObject();
                eventInfoJSONArray.put("distanceValue", info.getTrackInfoJobBean().getJobCompletedBean().getDistance());
                eventInfoJSONArray.put("durationValue", info.getTrackInfoJobBean().getJobCompletedBean().getDuration());
                object.put("eventInfo", eventInfoJSONArray);
            }

            // The location is added last, after all trip fields.
            object = addLocation(object);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("finished=="+object.toString());
        // Sent even when a JSON step failed, carrying whatever fields were added before the
        // failure.
        return WebIO.getInstance().emit("dispatchInformationv2", object);
    }

    /**
     * Draws the given text centred on a 300 by 200 transparent bitmap with a handwriting font
     * asset at size 48, for use as a generated signature.
     */
    private Bitmap getTextAsSignature(String text) {
        Typeface myTypeface = Typeface.createFromAsset(MyApplication.getApplication().getAssets(), "fonts/arty_signature.otf");
        int returnWidth = 300;
        int returnHeight = 200;
        Bitmap returnedBitmap = Bitmap.createBitmap(returnWidth, returnHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawBitmap(returnedBitmap, 0, 0, null);
// Create a TextPaint object for document text
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(48);
        mTextPaint.setTypeface(myTypeface);
// Use a StaticLayout to format the string's display to a Canvas
        StaticLayout mTextLayout = new StaticLayout(
                text,
                mTextPaint,
                returnedBitmap.getWidth() - 8,
                Layout.Alignment.ALIGN_CENTER,
                1.0f,
                0.0f,
                false);
        // The layout is 8 px narrower than the bitmap and the canvas is moved 6 px right and 40 px
        // down, keeping the text off the edges.
        canvas.translate(6, 40);
        mTextLayout.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Schedules a trip alarm five minutes from now through Utils.setTripAlarm, carrying the whole
     * trip as JSON.
     */
    private void scheduleTripAlarm(TripInfo info) {
        DateTime alarmTime = DateTime.now().plusMinutes(5);
        Utils.setTripAlarm(MyApplication.getApplication().getApplicationContext(), info.getId(), new Gson().toJson(info, TripInfo.class), alarmTime);

    }


    /**
     * Marks an on-the-way trip as arrived without driver input. It may request an arrival
     * snapshot, sets an alarm five minutes ahead, saves the new status with the arrival
     * measurements, and sends it to the server.
     */
    private void markAutoTripArrive(TripInfo info) {
        String dvImage = "";
        User user = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
        // The arrival snapshot needs connectivity, a camera-enabled company, and arrived in the
        // snapshot status list.
        if(Utils.isInternetAvailable(MyApplication.getApplication().getApplicationContext()) && (user!=null && user.getDriverCompany()!=null && user.getDriverCompany().isCamera()) && (MyApplication.statusesForSnapshot.contains("arrived"))){
            EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", info.getId()));
        }

        boolean cameraCalculateLocalMiles = false;
        if (user != null && user.getDriverCompany() != null) {
            cameraCalculateLocalMiles = user.getDriverCompany().isCalculateLocalMiles();
        }
        // The alarm is set before the status changes; the trip JSON in the alarm still shows
        // onway.
        scheduleTripAlarm(info);
        info.setJobLastStatus("onway");
        info.setJobStatus("arrived");
        // The auto-trigger list starts fresh with arrived, replacing any earlier entries.
        List<String> autoTrigger = new ArrayList<>();
        autoTrigger.add("arrived");
        info.setAutoTriggers(autoTrigger);
        info.setDvImage(dvImage);
        // Arrival measures the onway trail and the time since the trip was accepted.
        info.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean("arrived", info));
        SQLiteDatabaseHandler.updateTripToDB(MyApplication.getApplication().getApplicationContext(), info.getId(), new Gson().toJson(info, TripInfo.class));
        notifyClient(info, "arrived", info.getId(), dvImage, cameraCalculateLocalMiles);
    }

    /**
     * Sends a status change with optional auto-triggers, arrival distance and duration, an
     * optional driver-vehicle image, and the current position.
     */
    private void notifyClient(TripInfo info, String status, String jobId, String dvImage, boolean cameraCalculateLocalMiles) {
        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", status);
            object.put("jobId", jobId);
            if(Application_Constants.sendAutoTriggersInPayload) {
                JSONArray jobAutoTriggersJsonArray = new JSONArray();
                for (String item : info.getAutoTriggers()) {
                    jobAutoTriggersJsonArray.put(item);
                }
                object.put("autoTriggers", jobAutoTriggersJsonArray);
            }
            // Distance and duration are sent only when local miles are on and an arrived bean
            // exists.
            if (cameraCalculateLocalMiles && info != null && info.getTrackInfoJobBean() != null && info.getTrackInfoJobBean().getJobArrivedBean() != null) {
                JSONObject eventInfoJSONArray = new JSONObject();
                eventInfoJSONArray.put("distanceValue", info.getTrackInfoJobBean().getJobArrivedBean().getDistance());
                eventInfoJSONArray.put("durationValue", info.getTrackInfoJobBean().getJobArrivedBean().getDuration());
                object.put("eventInfo", eventInfoJSONArray);
            }
            if(dvImage!=null && !dvImage.isEmpty()) {
                object.put("dvImage",dvImage);
            }
            object = addLocation(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even when a JSON step failed, with whatever was added before it.
        WebIO.getInstance().emit("dispatchInformationv2", object);
    }

    /**
     * Adds the current latitude and longitude from LocationUtils.checkLocationPoints to the given
     * object and returns that same object.
     */
    private JSONObject addLocation(JSONObject object) throws JSONException {
        Location location = LocationUtils.checkLocationPoints();
        object.put("latitude", location.getLatitude());
        object.put("longitude", location.getLongitude());
        return object;
    }

    /**
     * Counter of cdtForCTC ticks, reset when location updates restart; the refresh fires on
     * multiples of 5.
     */
    public static int ctcTimerCount;

    /**
     * Builds the location payload with the active trips and sends it as updateLocation at most
     * once per configured interval. Dispatchers with a map subscribed also send a throttled
     * getDispatchNearByDrivers request.
     */
    private void sendLocationOnServer(double alt, float accuracy, int speed, double latitude, double longitude, float bearing, boolean isBearing, long timeStamp, List<TripObject> tripsObjects) {

        JSONArray activeJobsArray = new JSONArray();

        // A single ISO timestamp is used for the payload time and for every trip's etaUTC.
        String etaUTC = DateUtils.dateToISO(new Date());
        // Each active trip contributes its trip id and company type.
        if (tripsObjects != null && tripsObjects.size() > 0) {
            for (int i = 0; i < tripsObjects.size(); i++) {
                TripInfo tripObject = new Gson().fromJson(tripsObjects.get(i).getJobInfo(), TripInfo.class);
                JSONObject activeJobObject = new JSONObject();
                try {
                    activeJobObject.put("etaUTC", etaUTC);
                    activeJobObject.put("tripId", tripObject.getTripId());
                    activeJobObject.put("companyType", tripObject.getCompanyType());
                    activeJobsArray.put(activeJobObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        int tripsUpdateInterval = SharedPrefers.getInteger(MyApplication.getApplication(), Application_Constants.TRIPS_UPDATE_INTERVAL, 10000);
        long milis = SharedPrefers.getLong(MyApplication.getApplication(), Application_Constants.LAST_TRIPS_UPDATE_TIME, 0);
        Date lastTripsUpdateTime = new Date(milis);
        Date currentTime = new Date();
        JSONObject startTimeObject = new JSONObject();
        JSONObject dispatcherObject = new JSONObject();
        try {

            startTimeObject.put("latitude", latitude);
            startTimeObject.put("longitude", longitude);
            startTimeObject.put("bearing", bearing);
            startTimeObject.put("speed", speed);
            startTimeObject.put("accuracy", accuracy);
            startTimeObject.put("alt", alt);
            startTimeObject.put("hasBearing", isBearing);
            // The trips array is left out entirely when no trip is active.
            if (activeJobsArray.length() > 0) {
                startTimeObject.put("trips", activeJobsArray);
            }
            startTimeObject.put("time", etaUTC);
            startTimeObject.put("buildVersion", Utils.getAppInfoForService(MyApplication.getApplication()));
            // Interval from preferences, defaulting to
            // Application_Constants.DEFAULT_LOCATION_UPDATE_INTERVAL.
            int driverUpdateInterval = SharedPrefers.getInteger(MyApplication.getApplication(), Application_Constants.LOCATION_UPDATE_INTERVAL, Application_Constants.DEFAULT_LOCATION_UPDATE_INTERVAL);
            long milis2 = SharedPrefers.getLong(MyApplication.getApplication(), Application_Constants.LAST_DRIVER_LOC_UPDATE_TIME, 0);
            Date lastDriverUpdateTime = new Date(milis2);
            // DateUtils.greaterThanXMilliSecs decides whether the interval has passed since the
            // last send. The timestamp is saved before emitting, so a failed emit still waits a
            // full interval.
            boolean greaterThan = DateUtils.greaterThanXMilliSecs(lastDriverUpdateTime, new Date(), driverUpdateInterval);
            if (greaterThan) {
                SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_DRIVER_LOC_UPDATE_TIME, new Date().getTime());
                WebIO.getInstance().emit("updateLocation", startTimeObject);


                try {
                    // The REST trail upload runs only when the package name contains the literal
                    // checked here, after each location emit.
                    if(getPackageName().contains("ellipses")) {
                        sendDriverTrail(latitude, longitude);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The dispatcher map request needs the dispatcher role and a screen subscribed to
            // RefreshCabs.
            if (UserData.getUser(getApplicationContext()) != null && UserData.getUser(getApplicationContext()).getProfileRole() != null && UserData.getUser(getApplicationContext()).getProfileRole().equalsIgnoreCase("dispatcher") && EventBus.getDefault().hasSubscriberForEvent(RefreshCabs.class)) {
                // Uses its own timestamp, reset to 0 in onCreate, so the first fix after a restart
                // sends at once.
                long ml = SharedPrefers.getLong(MyApplication.getApplication(), Application_Constants.LAST_LOC_UPDATE_TIME, 0);
                Date lastLocUpdateTime = new Date(ml);
                boolean isUpdateTime = DateUtils.greaterThanXMilliSecs(lastLocUpdateTime, new Date(), driverUpdateInterval);
                if (isUpdateTime) {
                    SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_LOC_UPDATE_TIME, new Date().getTime());
                    dispatcherObject.put("latitude", latitude);
                    dispatcherObject.put("longitude", longitude);
                    dispatcherObject.put("bearing", bearing);
                    dispatcherObject.put("hasBearing", isBearing);
                    dispatcherObject.put("time", etaUTC);
                    dispatcherObject.put("buildVersion", Utils.getAppInfoForService(MyApplication.getApplication()));
                    System.out.println("GPSService: Dispatcher Object" + dispatcherObject.toString());
                    WebIO.getInstance().emit("getDispatchNearByDrivers", dispatcherObject);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // schedules a restart of this service shortly after the task is removed
        Intent restartServiceIntent = new Intent(getApplicationContext(), getClass());
        restartServiceIntent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = null;
            // The request code is 1; from Android 12 the flags come from
            // Utils.getPendingIntentFlags, and before that FLAG_ONE_SHOT lets the intent fire
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent,Utils.getPendingIntentFlags(false));
            } else {
                restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
            }
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so the restart fires one second later or when
        // the device next wakes.
        alarmService.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent);


        super.onTaskRemoved(rootIntent);

    }


    /**
     * Runs at most once a minute, checked against LAST_SYNC_DATE. It splits stored trips into
     * finished ones, which get their offline fare recalculated, and unfinished trips flagged
     * offline, then syncs each group that is not empty.
     */
    public void getFinishedTripsList() {
        long milis = SharedPrefers.getLong(MyApplication.getApplication(), Application_Constants.LAST_SYNC_DATE, 0);
        Date lastSyncTime = new Date(milis);
        Date currentTime = new Date();
        // The timestamp is saved before syncing, so a failed sync waits a full minute before
        // trying again.
        boolean greaterThanXMins = DateUtils.greaterThanXMins(lastSyncTime, currentTime, 1);
        if (greaterThanXMins) {
            SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_SYNC_DATE, new Date().getTime());
            this.dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(MyApplication.getApplication());
            this.tripsList = new ArrayList<>();
            this.ongoingOfflineTripsList = new ArrayList<>();
            if (this.dbTripsObjects != null && this.dbTripsObjects.size() > 0) {
                for (int i = 0; i < this.dbTripsObjects.size(); i++) {
                    TripInfo info = new Gson().fromJson(this.dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                    // The stored status must be non-null; a null status throws here.
                    if (info.getJobStatus().equalsIgnoreCase("finished")) {
                        TripDynamicFareCalculation.getOfflineFare(MyApplication.getApplication(), info);
                        tripsList.add(info);
                    }else {
                        // Unfinished trips are synced only when Utils.getOffline reports them as
                        // offline.
                        boolean isOfflineTrip = Utils.getOffline(this.dbTripsObjects.get(i).isOffline());
                        if (isOfflineTrip) {
                            this.ongoingOfflineTripsList.add(info);
                        }
                    }
                }
                if (this.tripsList != null && this.tripsList.size() > 0) {
                    syncFinishedTrips();
                }
                if (this.ongoingOfflineTripsList != null && this.ongoingOfflineTripsList.size() > 0) {
                    syncOngoingOfflineTrips();
                }
            }
        }
    }

    /**
     * Sends all unfinished offline trips as full TripInfo JSON under allOfflineJobs. Nothing is
     * sent when offline; the lists stay until the next minute's pass.
     */
    public void syncOngoingOfflineTrips() {
        if(!Utils.isOnline(this, WebIO.getInstance().connected())){
            return;
        }
        try {
            JSONArray allJobArray = new JSONArray();
            JSONObject object = new JSONObject();
            Gson gson = new Gson();
                for (int j = 0; j < this.ongoingOfflineTripsList.size(); j++) {
                    // jobId is set to the stored id before serialising, so the server receives
                    // both.
                    this.ongoingOfflineTripsList.get(j).setJobId(this.ongoingOfflineTripsList.get(j).getId());
                    JSONObject jsonObject = new JSONObject(gson.toJson(ongoingOfflineTripsList.get(j)));
                    allJobArray.put(jsonObject);
                }
            object.put("allOfflineJobs", allJobArray);
            WebIO.getInstance().emit("syncAllOfflineActiveJobsv2", object);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Sends finished trips, built by TripDynamicFareCalculation.getSyncJobs, each with its started
     * trail. Break trips also close their break on the timesheet. The reply handlers then update
     * or delete the stored rows.
     */
    public void syncFinishedTrips() {
        if(!Utils.isOnline(this, WebIO.getInstance().connected())){
            return;
        }
        try {
            JSONArray allJobArray = new JSONArray();
            JSONObject object = new JSONObject();
            for (int j = 0; j < tripsList.size(); j++) {
                // The sync payload is looked up by jobId while the trail uses the stored id.
                JSONObject jsonObject = TripDynamicFareCalculation.getSyncJobs(MyApplication.getApplication(), tripsList.get(j).getJobId());
                JSONArray array = new JSONArray();
                List<DataBaseJobPoints> dbJobPoints = SQLiteDatabaseHandler.getLocationPoints(getApplicationContext(), tripsList.get(j).getId(), "started");
                for (int i = 0; i < dbJobPoints.size(); i++) {
                    array.put(dbJobPoints.get(i).getLat() + "," + dbJobPoints.get(i).getLon());
                }
                jsonObject.put("trails", array);
                allJobArray.put(jsonObject);

                // a finished break trip closes the matching break on the timesheet
                if (tripsList.get(j) != null && tripsList.get(j).isBreakTrip()
                        && tripsList.get(j).getTrackInfoJobBean() != null
                        && Application_Constants.applyForAutoBreak
                        && tripsList.get(j).getTrackInfoJobBean().getJobAcceptedBean() != null
                        && tripsList.get(j).getTrackInfoJobBean().getJobAcceptedBean().getTime() != null
                        && tripsList.get(j).getTrackInfoJobBean().getJobFinishedBean() != null
                        && tripsList.get(j).getTrackInfoJobBean().getJobFinishedBean().getTime() != null) {
                    // The break label defaults to Break; a non-empty client display name replaces
                    // it, and a name containing rest makes closeBreakAPI treat it as a rest break.
                    String status = "Break";
                    if (tripsList.get(j).getPriorityClient() != null && tripsList.get(j).getPriorityClient().getDisplayName() != null && !tripsList.get(j).getPriorityClient().getDisplayName().isEmpty()) {
                        status = tripsList.get(j).getPriorityClient().getDisplayName();
                    }
                    // Uses the accepted time as start and the finished time as stop, through the
                    // four-argument closeBreakAPI.
                    closeBreakAPI(status, tripsList.get(j).get_id(), tripsList.get(j).getTrackInfoJobBean().getJobAcceptedBean().getTime(), tripsList.get(j).getTrackInfoJobBean().getJobFinishedBean().getTime());
                }
            }
            object.put("allOfflineJobs", allJobArray);

            System.out.println("===ooo===>" + object.toString());
            printLongLog(object.toString());
            WebIO.getInstance().emit("syncAllOfflineActiveJobsv2", object);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Logs long text in 1000-character chunks. Example: 2500 characters log [0,1000), [1000,2000)
     * and [2000,2500); an exact 2000 ends with an empty chunk.
     */
    private void printLongLog(String msg) {
        int maxLogSize = 1000;
        for(int i = 0; i <= msg.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i+1) * maxLogSize;
            end = end > msg.length() ? msg.length() : end;
            Log.v("===ooo===>", msg.substring(start, end));
        }
    }

    /**
     * Ready notification opening MainScreenActivity with the title, message and pickup coordinates
     * as extras. Callers pass channel "0", and id 1 is shared with other notifications.
     */
    public static void showMarkReadyNotification(Context context, String title, String msg, String jobId, double latitude, double longitude) {
        Utils.playMarkReadyTone(MyApplication.getApplication());
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(msg);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,jobId)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        Intent resultIntent = new Intent(context, MainScreenActivity.class);
        resultIntent.putExtra("ready_title",title);
        resultIntent.putExtra("ready_message",msg);
        resultIntent.putExtra("ready_latitude",latitude);
        resultIntent.putExtra("ready_longitude",longitude);
        // No task stack: the main screen opens directly with the ready extras.
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(context, 0, resultIntent,Utils.getPendingIntentFlags(false)):PendingIntent.getActivity(context, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;

        channel = new NotificationChannel(jobId,
                    msg, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);

        notificationBuilder.setChannelId(jobId);
        notificationManager.notify(1, notificationBuilder.build());

    }

    /**
     * Notification whose tap opens the system location settings, on the channel the caller gives;
     * id 123 keeps only the latest.
     */
    public static void showGPSNotification(Context context, String title, String msg, String channelId) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(msg);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,channelId)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        Intent resultIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainScreenActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)):stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;

        channel = new NotificationChannel(channelId,
                msg, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId(channelId);
        notificationManager.notify(123, notificationBuilder.build());

    }

    /**
     * Posts the position to the driver-trail REST endpoint with the stored token as a JWT header.
     * The reply is ignored and failures are printed.
     */
    public void sendDriverTrail(double lat, double longg) {
        JSONObject object = new JSONObject();
        try {
            object.put("latitude", lat);
            object.put("longitude", longg);
            MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).sendDriverTrail("JWT " + UserData.getToken(MyApplication.getApplication().getApplicationContext()), object.toString()).enqueue(new retrofit2.Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens a break on the timesheet. A status containing rest starts a rest break lasting the
     * minutes between the two given times; any other status opens a meal break with value -1 and
     * no stop. Successful replies refresh the timesheet and assigned list.
     */
    public static void requestForBreakAPI(String tripId, String status, String statusTime, String statusTime2) {
        String callStatus = "open";
        String label = "Punch Out: You are on a meal break" ;
        JSONObject object = new JSONObject();
        JSONObject breakJackson = new JSONObject();
        int value;
        try {
            breakJackson.put("tripId", tripId);
            Calendar calendar = Calendar.getInstance();
            breakJackson.put("start", DateUtils.dateToISO(calendar.getTime()));
            // Matched case-insensitively anywhere in the status, so Short Rest counts as a rest
            // break.
            if(status.toLowerCase().contains("rest")){
                 label = "You are on a rest break";

                try {
                    DateTime fromTimeStamp = DateUtils.getDateTimeObject(statusTime);
                    DateTime toTimeStamp = DateUtils.getDateTimeObject(statusTime2);
                    // A parse failure makes the rest break zero minutes long.
                    value = (int) DateUtils.getMinsDifference(fromTimeStamp.toDate(), toTimeStamp.toDate());
                } catch (Exception e) {
                    e.printStackTrace();
                    value = 0;
                }
                // Example: a 15-minute rest starting at 10:00 stops at 10:15, with duration 900000
                // ms and value 15.
                calendar.add(Calendar.MINUTE, value);
                breakJackson.put("stop", DateUtils.dateToISO(calendar.getTime()));
                breakJackson.put("duration", value*60*1000);
                breakJackson.put("status", "rest");
                object.put("status", "rest");
            }else {
                breakJackson.put("status", callStatus);
                object.put("status", callStatus);
                value = -1;
            }

            breakJackson.put("value", value);
            breakJackson.put("label", label);

            object.put("break",breakJackson);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call is sent even when building the JSON failed partway.
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).checkInAPI("JWT " + UserData.getToken(MyApplication.getApplication().getApplicationContext()), object.toString()).enqueue(new retrofit2.Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                CheckInOutObject responseBody = response.body();
                if (responseBody != null && responseBody.get_id() != null && !responseBody.get_id().isEmpty()) {
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshTimesheet.class)) {
                        EventBus.getDefault().post(new RefreshTimesheet());
                    }
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                        EventBus.getDefault().post(new RefreshAssignList());
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Closes a break that started at statusTime and ends now. Rest breaks are updated inside the
     * current timesheet through checkForRestBreakFromTodayTimesheet; meal breaks are closed with
     * status approved through the check-in endpoint.
     */
    public static void closeBreakAPI(String status, String tripId, String statusTime) {
        String callStatus  = "";
        String label = "";
        JSONObject object = new JSONObject();
        JSONObject breakJackson = new JSONObject();
        try {

            if(status.toLowerCase().contains("rest")){
                callStatus = "rest";
                label = "You are on a rest break";
                breakJackson.put("status", callStatus);
                object.put("status", callStatus);
            }else {
                callStatus = "approved";
                breakJackson.put("status", callStatus);
                object.put("status", callStatus);
                label = "Punch In: You are back from meal break";
            }
            breakJackson.put("tripId", tripId);
            breakJackson.put("label", label);
            try {
                DateTime fromTimeStamp = DateUtils.getDateTimeObject(statusTime);
                DateTime toTimeStamp = DateTime.now();
                breakJackson.put("start", DateUtils.dateToISO(fromTimeStamp.toDate()));
                breakJackson.put("stop", DateUtils.dateToISO(toTimeStamp.toDate()));
                // Minutes are rounded to the nearest whole number. Example: 14.6 minutes gives 15,
                // while duration keeps the exact milliseconds.
                double diff = DateUtils.getMinsDifference(fromTimeStamp.toDate(), toTimeStamp.toDate());
                int value = (int) Math.round(diff);
                if (fromTimeStamp != null) {
                    breakJackson.put("duration", toTimeStamp.getMillis() - fromTimeStamp.getMillis());
                }
                breakJackson.put("value", value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            object.put("break",breakJackson);
        } catch (Exception e) {
            e.printStackTrace();
        }
            // Rest breaks skip the check-in call; their values are merged into the existing break
            // entry instead.
            if (status.toLowerCase().contains("rest")) {
                checkForRestBreakFromTodayTimesheet(tripId, breakJackson);
            } else {
                MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).checkInAPI("JWT " + UserData.getToken(MyApplication.getApplication().getApplicationContext()), object.toString()).enqueue(new retrofit2.Callback<CheckInOutObject>() {
                    @Override
                    public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                        CheckInOutObject responseBody = response.body();
                        if (responseBody != null && responseBody.get_id() != null && !responseBody.get_id().isEmpty()) {
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshTimesheet.class)) {
                                EventBus.getDefault().post(new RefreshTimesheet());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }


    }

    /**
     * Same as the three-argument closeBreakAPI, but the stop time is given rather than taken as
     * now.
     */
    public static void closeBreakAPI(String status, String tripId, String statusTime, String stopTime) {
        String callStatus  = "";
        String label = "";
        JSONObject object = new JSONObject();
        JSONObject breakJackson = new JSONObject();
        try {

            if(status.toLowerCase().contains("rest")){
                callStatus = "rest";
                label = "You are on a rest break";
                breakJackson.put("status", callStatus);
                object.put("status", callStatus);
            }else {
                callStatus = "approved";
                breakJackson.put("status", callStatus);
                object.put("status", callStatus);
                label = "Punch In: You are back from meal break";
            }
            breakJackson.put("label", label);
            breakJackson.put("tripId", tripId);
            try {
                // A parse failure leaves start, stop, duration and value unset, while status,
                // label and tripId are still sent.
                DateTime fromTimeStamp = DateUtils.getDateTimeObject(statusTime);
                DateTime toTimeStamp = DateUtils.getDateTimeObject(stopTime);
                breakJackson.put("start", DateUtils.dateToISO(fromTimeStamp.toDate()));
                breakJackson.put("stop", DateUtils.dateToISO(toTimeStamp.toDate()));
                double diff = DateUtils.getMinsDifference(fromTimeStamp.toDate(), toTimeStamp.toDate());
                int value = (int) Math.round(diff);
                if (fromTimeStamp != null && toTimeStamp != null) {
                    breakJackson.put("duration", toTimeStamp.getMillis() - fromTimeStamp.getMillis());
                }
                breakJackson.put("value", value);
            } catch (Exception e) {
                e.printStackTrace();
            }


            object.put("break",breakJackson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status.toLowerCase().contains("rest")) {
            checkForRestBreakFromTodayTimesheet(tripId,breakJackson);
        }else {
            MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).checkInAPI("JWT " + UserData.getToken(MyApplication.getApplication().getApplicationContext()), object.toString()).enqueue(new retrofit2.Callback<CheckInOutObject>() {
                @Override
                public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                    CheckInOutObject responseBody = response.body();
                    if (responseBody != null && responseBody.get_id() != null && !responseBody.get_id().isEmpty()) {
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshTimesheet.class)) {
                            EventBus.getDefault().post(new RefreshTimesheet());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }


    }

    /**
     * Fetches the current timesheet and updates the first break whose tripId matches with the
     * label, start, stop, value and duration from the given JSON, then saves the whole breaks
     * list. A reply without a matching break changes nothing.
     */
    public static void checkForRestBreakFromTodayTimesheet(String tripId, JSONObject jsonObject) {
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getCurrentTimingAPI("JWT " + UserData.getToken(MyApplication.getApplication().getApplicationContext())).enqueue(new retrofit2.Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if(response.isSuccessful() && response.body()!=null){
                    CheckInOutObject checkInOutObject = response.body();
                    if(checkInOutObject.getBreaks()!=null && checkInOutObject.getBreaks().size()>0){
                        for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                            // tripId must be non-null, since equals is called on it.
                            if(tripId.equals(((Break) checkInOutObject.getBreaks().get(i)).getTripId())){
                                try {
                                    Break breakObject = (Break) checkInOutObject.getBreaks().get(i);
                                    breakObject.setLabel(jsonObject.getString("label"));
                                    breakObject.setStart(jsonObject.getString("start"));
                                    breakObject.setStop(jsonObject.getString("stop"));
                                    breakObject.setValue(jsonObject.getString("value"));
                                    breakObject.setDuration(jsonObject.getDouble("duration"));
                                    // The updated break is moved to the end of the list before
                                    // saving.
                                    checkInOutObject.getBreaks().remove(i);
                                    checkInOutObject.getBreaks().add(breakObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The save runs even when copying a field failed, sending the
                                // break with whatever was copied before the failure.
                                updateBreak(checkInOutObject, jsonObject);
                                break;
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Serialises the breaks list with Gson, wraps it as {"breaks": [...]}, and sends it for the
     * timesheet's id; success refreshes subscribed timesheet screens.
     */
    public static void updateBreak(CheckInOutObject checkInOutObject, JSONObject jsonObject) {
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        String breaksList = new Gson().toJson(checkInOutObject.getBreaks());
        JSONObject breaksObjects = new JSONObject();
        try {
            breaksObjects.put("breaks", new JSONArray(breaksList));
        } catch (JSONException e) {
            // A JSON failure here is rethrown unchecked instead of printed, so it reaches the
            // Retrofit callback that called this method.
            throw new RuntimeException(e);
        }
        System.out.println("===breaks==>>"+breaksObjects);
        requestAPIs.updateBreakAPI("JWT "+UserData.getToken(MyApplication.getApplication().getApplicationContext()), checkInOutObject.get_id() ,breaksObjects.toString() ).enqueue(new retrofit2.Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                CheckInOutObject responseBody = response.body();
                if (responseBody != null && responseBody.get_id() != null && !responseBody.get_id().isEmpty()) {
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshTimesheet.class)) {
                        EventBus.getDefault().post(new RefreshTimesheet());
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Prompt notification for auto-arrive and auto-complete. It opens CompanyDriverOnWayActivity
     * for the trip with its job type and real odometer. The channel id is the trip id, and a null
     * trip shows nothing.
     */
    public static void showTripAutoNotification(Context context, String msg, TripInfo data) {
        if(data!=null) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(context.getString(R.string.alert))
                    .bigText(msg);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, data.getId())
                            .setSmallIcon(Utils.getNotificationIcon())
                            .setContentTitle(context.getString(R.string.alert))
                            .setContentText(msg)
                            .setAutoCancel(true)
                            .setSound(null)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(NotificationManager.IMPORTANCE_HIGH)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                            .setStyle(bigTextStyle);
            Intent resultIntent = new Intent(context, CompanyDriverOnWayActivity.class);
            resultIntent.putExtra("jobId", data.getId());
            resultIntent.putExtra(CommonKeys.KEY_JOB_TYPE, data.getJobType());
            resultIntent.putExtra("real_odometer", data.getRealOdometer());

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // No parent stack is added, so back from the trip screen leaves the app.
            stackBuilder.addNextIntent(resultIntent);
            final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)) : stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = null;
            channel = new NotificationChannel(data.getId(),
                    msg, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);

            notificationBuilder.setChannelId(data.getId());
            // Id 16 is shared with the assigned, corporate, timesheet and cancel notifications.
            notificationManager.notify(16, notificationBuilder.build());

        }
    }

    /**
     * Snapshot-uploaded notification opening DriverCameraHistoryActivity filtered to the
     * snapshot's driver. It uses fixed channel "176" and id 13.
     */
    public static void showSnapshotUploadedNotification(Context context, AssignedJobNotificationResponse data) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(data.getTitle())
                .bigText(data.getMessage());
        String channelId = "176";

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,channelId)
                        .setSmallIcon(Utils.getNotificationIcon())
                        .setContentTitle(data.getTitle())
                        .setContentText(data.getMessage())
                        .setAutoCancel(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                        .setStyle(bigTextStyle);
        CustomLocation customLocation = new CustomLocation();
        // The driver id is taken from the snapshot, and the display name is the fixed label
        // Driver.
        customLocation.setId(data.getSnapshot().driver);
        customLocation.setDisplayName("Driver");
        Intent resultIntent  = new Intent(context, DriverCameraHistoryActivity.class);
        resultIntent.putExtra("tag_driver",customLocation);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainScreenActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false)):stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = null;


        channel = new NotificationChannel(channelId,
                data.getMessage(), NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId(channelId);
        notificationManager.notify(13, notificationBuilder.build());


    }
}
