// Stand-in for CameraX (androidx.camera.core.CameraSelector): which of the device's cameras to use.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector();
    /**
     * Both selectors are alike here; CameraX's choose a camera by lens facing.
     */
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
