// Stand-in for androidx.camera.core.UseCase (CameraX is not served): the base of the use cases
// that ProcessCameraProvider binds to a lifecycle.
package androidx.camera.core;

public abstract class UseCase {
    private boolean bound;

    public boolean isBound() {
        return bound;
    }

    /** Called by the stand-in ProcessCameraProvider when it binds or unbinds this use case. */
    public void setBound(boolean bound) {
        this.bound = bound;
    }
}
