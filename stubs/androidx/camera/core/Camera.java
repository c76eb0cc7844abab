// Stand-in for CameraX (androidx.camera.core.Camera): the device's camera a lifecycle's use cases are bound to.
package androidx.camera.core;

/**
 * Empty here; CameraX's Camera exposes getCameraControl() and getCameraInfo().
 */
public interface Camera {
}
