// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX is not served; the camera
// is a device and is not rebuilt): binds use cases to a lifecycle and unbinds them when that
// lifecycle is destroyed or unbindAll is called.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // The future completes at once here, whereas CameraX completes it after the camera service
        // has started.
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * The selector is ignored here and no Camera is returned, unlike CameraX, which picks a camera
     * by the selector.
     */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        List<UseCase> cases = Arrays.asList(useCases);
        for (UseCase useCase : cases) {
            if (useCase != null && !bound.contains(useCase)) {
                bound.add(useCase);
                useCase.setBound(true);
            }
        }
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                unbind(cases);
            }
        });
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public void unbindAll() {
        unbind(new ArrayList<>(bound));
    }

    private void unbind(List<UseCase> cases) {
        for (UseCase useCase : cases) {
            if (useCase != null && bound.remove(useCase)) {
                useCase.setBound(false);
            }
        }
    }
}
