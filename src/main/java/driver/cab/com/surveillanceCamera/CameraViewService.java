package driver.cab.com.surveillanceCamera;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.common.util.concurrent.ListenableFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import driver.cab.com.MyApplication;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.UserData;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dash camera service. The int extra "surveillance_actions" starts it in the foreground
 * holding the device's camera (9876; the rear one when GPSService.IS_RARE_CAMERA, else the front
 * one), or lets the camera go and stops it (5432). While it runs,
 * each TakeSnapshotForFWAS event (a trip reaching a step) takes a picture and uploads it with
 * the step's status and the trip (POST /api/snapshots/driver). A step announced while no camera
 * listened (the screens announce the trip's start right after starting this service) is taken
 * once the camera is open.
 */
public class CameraViewService extends Service implements LifecycleOwner {

    private static final String CHANNEL_ID = "camera_overlay";
    private static final int NOTIFICATION_ID = 9876;

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private ImageCapture imageCapture;
    private static TakeSnapshotForFWAS unheard;

    /** Keeps the last trip step announced while no camera listened; MyApplication registers it. */
    public static class Unheard {
        @Subscribe
        public void onEvent(NoSubscriberEvent event) {
            if (event.originalEvent instanceof TakeSnapshotForFWAS) unheard = (TakeSnapshotForFWAS) event.originalEvent;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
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
                if (imageCapture == null) {
                    openCamera();
                }
                break;
            case 5432:
                releaseCamera();
                stopForeground(true);
                stopSelf();
                break;
        }
        return START_NOT_STICKY;
    }

    /** Binds the picture taking to the service's lifecycle, which holds the camera until released. */
    private void openCamera() {
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        imageCapture = new ImageCapture.Builder().build();
        ListenableFuture<ProcessCameraProvider> provider = ProcessCameraProvider.getInstance(this);
        provider.addListener(() -> {
            try {
                provider.get().bindToLifecycle(this, GPSService.IS_RARE_CAMERA ? CameraSelector.DEFAULT_BACK_CAMERA : CameraSelector.DEFAULT_FRONT_CAMERA, imageCapture);
                if (unheard != null) {
                    onEvent(unheard);
                    unheard = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
        EventBus.getDefault().register(this);
    }

    private void releaseCamera() {
        if (imageCapture == null) return;
        EventBus.getDefault().unregister(this);
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        imageCapture = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TakeSnapshotForFWAS snapshot) {
        File picture = new File(getCacheDir(), "snapshot_" + System.currentTimeMillis() + ".jpg");
        imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(picture).build(), ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                        upload(picture, snapshot);
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        exception.printStackTrace();
                    }
                });
    }

    private void upload(File picture, TakeSnapshotForFWAS snapshot) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("type", MediaTypeUtils.makeMultiFormRequest("snapshot"));
        parts.put("status", MediaTypeUtils.makeMultiFormRequest(snapshot.getStatus()));
        parts.put("assign", MediaTypeUtils.makeMultiFormRequest(snapshot.getJobId()));
        parts.put("mediaURL\"; filename=\"" + picture.getName(), MediaTypeUtils.makeMultiFormRequest(picture));
        RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        apis.submitSurveillanceCameraFile("JWT " + UserData.getToken(this), parts).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {
                picture.delete();
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                picture.delete();
            }
        });
    }

    @Override
    public void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
