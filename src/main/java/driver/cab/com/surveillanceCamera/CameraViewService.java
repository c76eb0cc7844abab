package driver.cab.com.surveillanceCamera;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * The dash camera overlay service. The int extra "surveillance_actions" starts it in the
 * foreground (9876) or stops it (5432). The camera itself is a device this host lacks, so the
 * service only keeps its running state.
 */
public class CameraViewService extends Service {

    private static final String CHANNEL_ID = "camera_overlay";
    private static final int NOTIFICATION_ID = 9876;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int action = intent != null ? intent.getIntExtra("surveillance_actions", 0) : 0;
        switch (action) {
            case 9876:
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Camera", NotificationManager.IMPORTANCE_LOW));
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.ic_menu_camera)
                        .setContentTitle("Camera")
                        .build();
                startForeground(NOTIFICATION_ID, notification);
                break;
            case 5432:
                stopForeground(true);
                stopSelf();
                break;
        }
        return START_NOT_STICKY;
    }
}
