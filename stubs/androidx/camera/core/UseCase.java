// Stand-in for CameraX (androidx.camera.core.UseCase): a use of the camera, which is open for it while it is bound
// to a lifecycle that is at least started.
package androidx.camera.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public abstract class UseCase {
    private LifecycleOwner owner;

    /** The library's own (restricted) member: the lifecycle the use case is bound to, null when unbound. */
    public void bindTo(LifecycleOwner owner) {
        this.owner = owner;
    }

    boolean cameraOpen() {
        return owner != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
