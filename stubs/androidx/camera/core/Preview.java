// Stand-in for androidx.camera.core.Preview (CameraX is not served): the preview use case hands
// its frames to the surface provider that a PreviewView gives it.
package androidx.camera.core;

public final class Preview extends UseCase {

    /** Receives the preview stream; PreviewView is the one the app uses. */
    public interface SurfaceProvider {
        void onSurfaceRequested(Preview preview);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        if (surfaceProvider != null && isBound()) {
            surfaceProvider.onSurfaceRequested(this);
        }
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    @Override
    public void setBound(boolean bound) {
        super.setBound(bound);
        if (bound && surfaceProvider != null) {
            surfaceProvider.onSurfaceRequested(this);
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
