// Stand-in for CameraX (androidx.camera.lifecycle.ProcessCameraProvider): binds use cases to the device's camera for
// a lifecycle; the camera is open for them while the lifecycle is started, and let go when they are unbound or the
// lifecycle is destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /**
     * Returned already resolved; CameraX's future completes only after the camera system has
     * initialized.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    /**
     * The selector is ignored and any camera is accepted; CameraX throws IllegalArgumentException
     * when no camera matches it.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            useCase.bindTo(lifecycleOwner);
        }
        bound.addAll(Arrays.asList(useCases));
        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                for (UseCase useCase : useCases) {
                    useCase.bindTo(null);
                    bound.remove(useCase);
                }
            }
        });
        return new Camera() {
        };
    }
}
