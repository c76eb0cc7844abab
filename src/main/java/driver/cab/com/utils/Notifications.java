/*
 * Posts a high-priority notification that opens the given intent when tapped, and cancels it later
 * by the same fixed id. Because showNotification and hailDismiss share HAIL_ID, each new
 * notification replaces the previous one and a single cancel removes it.
 */
package driver.cab.com.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import driver.cab.com.R;

/**
 * The hail notification: shown when a hail waits nearby, taken away when it is dealt with.
 */
public class Notifications {

    private static final String CHANNEL_ID = "8936993";
    private static final int HAIL_ID = 4245;

    public static void showNotification(Context context, String title, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating one whose id already exists just updates
        // its name, so repeating this on every call still leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
        }
        // FLAG_UPDATE_CURRENT makes the pending intent carry this call's intent extras; apps
        // targeting Android 12 must state immutability explicitly.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, HAIL_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_neighbourhood_driver)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        manager.notify(HAIL_ID, builder.build());
    }

    public static void hailDismiss(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(HAIL_ID);
    }
}
