/*
 * Receives Firebase Cloud Messaging messages and new tokens, and posts the app's local
 * notifications for saved jobs, unstarted trips and plain server messages. The data entry of a
 * data payload goes to GPSService.onNotifications, and a notification payload is shown through
 * showNotification on channel 176. The static methods take text or trip JSON and each builds a
 * high-priority notification whose tap opens a specific screen. They pick PendingIntent flags
 * separately for Android 12 (API S) and later. Job and unstarted-trip alerts post under id 1,
 * while showTripStartNotification2 and server messages post under id 16, so a new alert replaces
 * the last one with the same id.
 */
package driver.cab.com.communitytrans;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MainActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.fare_calc.DriverFareCalculaterActivity;
import driver.cab.com.ui.CompanyDriverOnWayActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DataUpdateFlags;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.Notification;
import driver.cab.com.utils.Utils;

import retrofit2.Retrofit;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag for every message logged by this service.
     */
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Channel id for the alerts posted under notification id 1.
     */
    public static final String STRING_ID = "8936993";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "From: " + message.getFrom());

        // Check if message contains a data payload.
        if (message != null) {
            // Only the value under the data key is forwarded; any other keys in the map appear
            // only in the log.
            if (message.getData() != null && message.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + message.getData());
                // The application context is passed, so GPSService does not hold on to this
                // service instance.
                GPSService.onNotifications(message.getData().get("data"), MyApplication.getApplication());// On notification data

            }
            // Check if message contains a notification payload.
            if (message.getNotification() != null) {
                Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
                // The title is fixed and the payload's own title is not used; channel 176 is
                // created inside showNotification before posting.
                showNotification(getApplicationContext(),"NEMT Pro",message.getNotification().getBody(),"176");
            }
        }


    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token received");

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        sendRegistrationToServer(token);
    }

    /**
     * Logs the new token through System.out and DataUpdateFlags; this class neither stores the
     * token nor sends it anywhere.
     */
    private void sendRegistrationToServer(String regId) {
        System.out.println("=======service=======");
        DataUpdateFlags.printDebug("regId" + regId);
    }


    /**
     * Builds the due-job alert text. When title and address are both non-null it names them: title
     * A, address B and 15 minutes give "Your pickup of A from B is scheduled in 15" followed by
     * the minutes resource. Otherwise it uses the generic job_due wording.
     */
    public static void showJobFareEstimationNotification(Context context, String timeDurationInMinutes, String notificationData,String title,String address) {
        String showMessage=context.getString(R.string.job_due) + " " + timeDurationInMinutes + " " + context.getString(R.string.minutes);
        if (title!=null&&address!=null){
            showMessage="Your pickup of "+title+" from "+address+" is scheduled in "+ timeDurationInMinutes + " " + context.getString(R.string.minutes);
        }

        // The default notification sound is set explicitly, alongside DEFAULT_ALL.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, STRING_ID);

        builder.setSmallIcon(Utils.getNotificationIcon()).setContentTitle(context.getString(R.string.save_job_alert))
                .setContentText(showMessage).setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationManager.IMPORTANCE_HIGH)
                .setSound(soundUri)
        ;
        Intent intent = new Intent(context, DriverFareCalculaterActivity.class);
        intent.putExtra("showDetails", true);
        intent.putExtra("notificationData", notificationData);

        PendingIntent pIntent =null;

        // From Android 12 the flags come from Utils.getPendingIntentFlags(false). Earlier versions
        // use FLAG_UPDATE_CURRENT, which with request code 0 replaces the extras of the pending
        // intent already held for this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pIntent= PendingIntent.getActivity(context, 0, intent,Utils.getPendingIntentFlags(false));
        } else {
            pIntent= PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is shared with the other overload and showTripStartNotification, so each post
        // replaces the previous one.
        manager.notify(1, builder.build());
    }


    /**
     * Shows a server-supplied title and message, expandable through BigTextStyle, and opens
     * MainActivity with no extras.
     */
    public static void showJobFareEstimationNotification(Context context, Notification notification) {

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(notification.getTitle()).bigText(notification.getMessage());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, STRING_ID);
        builder.setSmallIcon(Utils.getNotificationIcon()).setContentTitle(notification.getTitle())
                .setContentText(notification.getMessage()).setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationManager.IMPORTANCE_HIGH).setStyle(bigStyle);
        Intent intent = new Intent(context, MainActivity.class);

        PendingIntent pIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pIntent= PendingIntent.getActivity(context, 0, intent, Utils.getPendingIntentFlags(false));
        } else {
            pIntent= PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, builder.build());
    }

    /**
     * Parses the trip JSON and reminds the driver to start the trip. The text dereferences
     * getPriorityClientBean() directly, so the JSON must contain a priority client.
     */
    public static void showTripStartNotification(Context context, String trip) {

        TripInfo tripInfo=new Gson().fromJson(trip,TripInfo.class);
        String message="You haven’t started the trip where you picked " +tripInfo.getPriorityClientBean().getDisplayName()+" from "+tripInfo.getJobOriginAddress()+". Please start it now!";
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, STRING_ID);
        builder.setSmallIcon(Utils.getNotificationIcon()).setContentTitle(context.getString(R.string.alert))
                .setContentText(message).setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationManager.IMPORTANCE_HIGH)
                .setSound(soundUri)
        ;
        // The tap opens CompanyDriverOnWayActivity with the job id, job type and real odometer
        // reading that the screen needs for this trip.
        Intent intent = new Intent(context, CompanyDriverOnWayActivity.class);
        intent.putExtra("jobId", tripInfo.getId());
        intent.putExtra(CommonKeys.KEY_JOB_TYPE, tripInfo.getJobType());

        intent.putExtra("real_odometer", tripInfo.getRealOdometer());

        PendingIntent pIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pIntent= PendingIntent.getActivity(context, 0, intent, Utils.getPendingIntentFlags(false));
        } else {
            pIntent= PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts under id 1, the same id as the job alerts, so it replaces a job alert that is
        // still showing.
        manager.notify(1, builder.build());
    }
    /**
     * Variant that tolerates missing data: JSON that parses to null shows nothing. A missing
     * priority client leaves the name empty, so origin X gives "You haven’t started the trip where
     * you picked  from X".
     */
    public static void showTripStartNotification2(Context context, String trip) {
        NotificationManager notificationManager;

        TripInfo tripInfo = new Gson().fromJson(trip, TripInfo.class);
        if (tripInfo != null) {
            String st = "";
            if (tripInfo.getPriorityClientBean() != null){
                st = tripInfo.getPriorityClientBean().getDisplayName();
            }
            String message = "You haven’t started the trip where you picked " + st + " from " + tripInfo.getJobOriginAddress() + ". Please start it now!";
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(R.string.alert)).bigText(message);
            // The channel is the trip id, so each trip gets its own channel; setChannelId sets the
            // same id again below.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, tripInfo.getId());
            // setSound(null) is followed by DEFAULT_ALL, so the default sound, vibration and
            // lights are still requested.
            builder.setSmallIcon(Utils.getNotificationIcon()).setContentTitle(context.getString(R.string.alert))
                    .setContentText(message).setAutoCancel(true).setSound(null).setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationManager.IMPORTANCE_HIGH)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
                    .setStyle(bigStyle);
            Intent intent = new Intent(context, CompanyDriverOnWayActivity.class);
            intent.putExtra("jobId", tripInfo.getId());
            intent.putExtra(CommonKeys.KEY_JOB_TYPE, tripInfo.getJobType());
            intent.putExtra("real_odometer", tripInfo.getRealOdometer());
            // The pending intent comes from a task stack that holds only this one intent.
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(intent);
            PendingIntent pendingIntent = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = taskStackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false));
            } else {
                pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(pendingIntent);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = tripInfo.getId();
            // The channel's visible name is the reminder text itself. Creating it again for the
            // same trip id updates the existing channel rather than adding a second one.
            NotificationChannel channel = new NotificationChannel(channelId, message, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
            // Id 16 is shared with showNotification, so a trip reminder and a server message
            // replace each other.
            notificationManager.notify(16, builder.build());
        }
    }

    protected static Retrofit getRetrofit(){
        return MyApplication.getApplication().getRetrofit();
    }

    /**
     * Only obtains the shared Retrofit instance; nothing is sent from this method.
     */
    public static void updateGcmIdOnServer(Context context) {
        getRetrofit();
    }


    /**
     * Create a notification for firebase messages
     */
    public static void showNotification(Context context, String title, String message,String stringId) {

        // The caller supplies the channel id, and onMessageReceived passes 176. The channel is
        // created under that id, with the message text as its name, before the notification is
        // posted.
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, stringId);
        builder.setSmallIcon(Utils.getNotificationIcon()).setContentTitle(title)
                .setContentText(message).setAutoCancel(true).setSound(null).setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationManager.IMPORTANCE_HIGH)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_nemt))
                .setStyle(bigStyle);
        // Opens MainScreenActivity through a task stack holding only this intent; no payload data
        // is attached.
        Intent intent = new Intent(context, MainScreenActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = taskStackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false));
        } else {
            pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(stringId, message, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        builder.setChannelId(stringId);
        // Id 16 is shared with showTripStartNotification2, so the latest of these replaces the one
        // showing.
        notificationManager.notify(16, builder.build());
    }


}
