/*
 * Receives legacy GCM callbacks and hands message payloads to GPSService, and offers static
 * helpers that post job alerts. The service registers under the sender id passed to the base
 * class. onMessage forwards the data extra to GPSService.onNotifications, while onRegistered logs
 * the id and calls updateGcmIdOnServer. The two showJobFareEstimationNotification overloads each
 * build a high-priority notification and post it under id 1, so either one replaces whatever the
 * other last showed.
 */
package driver.cab.com.communitytrans;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;

import driver.cab.com.MainActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.fare_calc.DriverFareCalculaterActivity;
import driver.cab.com.utils.DataUpdateFlags;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.Notification;
import driver.cab.com.utils.Utils;

import retrofit2.Retrofit;

public class GCMIntentService extends GCMBaseIntentService {


	/**
	 * Sender id handed to the GCM base class by the constructor.
	 */
	public static final String GCM_KEY = "YOUR_GCM_SENDER_ID";
	/**
	 * Notification channel id used by both alert builders below.
	 */
	public static final String STRING_ID = "8936993";

	public GCMIntentService() {
		super(GCM_KEY);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// Logs every extra before forwarding. Only the string under the data key reaches
		// GPSService, and it receives the application context rather than the callback's context.
		Log.i("gcm", (intent.getExtras().toString()));
		GPSService.onNotifications(intent.getExtras().getString("data"), MyApplication.getApplication());// On notification data
	}

	@Override
	protected void onError(Context context, String error) {
		DataUpdateFlags.printDebug("error:" + error);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		DataUpdateFlags.printDebug("regId" + registrationId);
		// The registration id is only logged here; updateGcmIdOnServer receives the context, not
		// the id.
		updateGcmIdOnServer(context);
	}

	protected static Retrofit getRetrofit(){
		return MyApplication.getApplication().getRetrofit();
	}


	/**
	 * Only obtains the shared Retrofit instance from the application; no request is built in this
	 * method.
	 */
	public static void updateGcmIdOnServer(Context context) {
		getRetrofit();
	}


	@Override
	protected void onUnregistered(Context context, String registrationId) {

	}




	/**
	 * Tells the driver that a saved job is due in the given number of minutes. A tap opens
	 * DriverFareCalculaterActivity with showDetails set and the raw notificationData string
	 * attached, so that screen can rebuild the job.
	 */
	public static void showJobFareEstimationNotification(Context context, String timeDurationInMinutes, String notificationData) {


		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_layout);
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, STRING_ID);
		builder.setSmallIcon(Utils.getNotificationIcon()).setContentTitle(context.getString(R.string.save_job_alert))
				.setContentText(context.getString(R.string.job_due) + " " + timeDurationInMinutes + " " + context.getString(R.string.minutes)).setAutoCancel(true)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
				.setDefaults(NotificationCompat.DEFAULT_ALL)
				.setPriority(NotificationManager.IMPORTANCE_HIGH)
				.setSound(soundUri)
		;
		Intent intent =  new Intent(context, DriverFareCalculaterActivity.class);
		intent.putExtra("showDetails", true);
		intent.putExtra("notificationData", notificationData);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this activity and
		// replaces its extras, so tapping an older alert delivers the latest notificationData.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pIntent);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fixed id 1: a new alert replaces the one already showing instead of stacking.
		manager.notify(1, builder.build());
	}

	/**
	 * Shows the server's title and message, with BigTextStyle expanding long messages; a tap opens
	 * MainActivity without extras.
	 */
	public static void showJobFareEstimationNotification(Context context, Notification notification) {

		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
		NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(notification.getTitle()).bigText(notification.getMessage());
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, STRING_ID);
		builder.setSmallIcon(Utils.getNotificationIcon()).setContentTitle(notification.getTitle())
				.setContentText(notification.getMessage()).setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver))
				.setDefaults(NotificationCompat.DEFAULT_ALL)
				.setPriority(NotificationManager.IMPORTANCE_HIGH).setStyle(bigStyle);
		Intent intent = new Intent(context, MainActivity.class);

		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pIntent);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(1, builder.build());
	}
}
