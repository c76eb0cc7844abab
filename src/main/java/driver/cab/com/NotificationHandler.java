/*
 * Builds and posts a high-priority delivery-status notification from a push payload. Tapping it
 * opens DeliveryHistoryActivity with its declared parent activities beneath it.
 */
package driver.cab.com;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import driver.cab.com.communication.response.GCMResponse;
import driver.cab.com.ui.DeliveryHistoryActivity;
import driver.cab.com.utils.Utils;

class NotificationHandler {

    /**
     * With a fixed notification id, each new delivery notification replaces the one already
     * showing instead of stacking.
     */
    public static final int JOB_CODE = 239945;

    public static void showDeliverynotification(Context context, GCMResponse jobResponse) {
        String title = context.getString(R.string.app_name);
        String message = jobResponse.getMessage();

        NotificationCompat.BigTextStyle bigtextstyle = new NotificationCompat.BigTextStyle();
        // The collapsed text shows the message, and the expanded text shows the payload type.
        bigtextstyle.setBigContentTitle(title).bigText("Delivery Status:   " + jobResponse.getType());

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "1");
        notificationBuilder.setSmallIcon(Utils.getNotificationIcon()).
                setContentTitle(title).
                setContentText("Delivery:  " +message).
                setAutoCancel(true).
                setVibrate(new long[]{1000, 1000}).
                setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_neighbourhood_driver)).
                setStyle(bigtextstyle);

        // addParentStack adds the manifest-declared parents, so Back from the history screen leads
        // to a parent screen rather than out of the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(DeliveryHistoryActivity.class);
        Intent mainIntent = new Intent(context, DeliveryHistoryActivity.class);
        stackBuilder.addNextIntent(mainIntent);

        // From Android 12 the flags come from Utils.getPendingIntentFlags(false). Older versions
        // use FLAG_UPDATE_CURRENT, so request code 0 updates the existing pending intent.
        notificationBuilder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? stackBuilder.getPendingIntent(0, Utils.getPendingIntentFlags(false))
                : stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        // The payload type is the channel id and the message is the channel name, so each distinct
        // type gets its own channel. Creating a channel whose id already exists does not add a
        // second one.
        String channelId = jobResponse.getType(); // The id of the channel.
        String channelName = jobResponse.getMessage(); // The user-visible name of the channel.
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        mNotifyMgr.createNotificationChannel(mChannel);
        // This overrides the "1" passed to the builder, so the notification is posted on the type
        // channel.
        notificationBuilder.setChannelId(channelId);
        // The channel is created before notify, so it exists when the notification is posted.
        mNotifyMgr.notify(JOB_CODE, notificationBuilder.build());


    }
}
