package app.addon;

import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;

import app.base.BaseApplication;
import app.logging.NciLog;
import app.ui.base.BaseViewCallbacks;
import org.valmedex.service.core.view.AddonActivity;

/**
 * Forwards the lifecycle of an {@link AddonActivity} to the {@link BaseApplication}.
 */

public class LifecycleAppCompatAddon extends BaseViewCallbacks {
    /**
     * True from onCreate until the next onPause, so the first onResume after onCreate does not
     * report the owner a second time.
     */
    private boolean lifecycleActive;


    public LifecycleAppCompatAddon() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, AddonActivity activity) {
        NciLog.warn("LifeCycleAppCompatAddon", "onCreate: " + activity);
        BaseApplication.getInstance().onViewOwnerChanged((LifecycleRegistry) activity.getLifecycle(), activity);
        lifecycleActive = true;
    }

    @Override
    public void onPause(AddonActivity activity) {
        super.onPause(activity);
        lifecycleActive = false;
    }

    @Override
    public void onResume(AddonActivity activity) {
        NciLog.warn("LifeCycleAppCompatAddon", "onResume: " + activity);
        // The activity is reported as view owner again only after a pause, and only once
        // BaseApplication has a current owner. The flag stays false afterwards, so every later
        // resume reports again.
        if (BaseApplication.getCurrentOwner() != null && !lifecycleActive) {
            BaseApplication.getInstance().onViewOwnerChanged((LifecycleRegistry) activity.getLifecycle(), activity);
        }
    }

    @Override
    public void onStart(AddonActivity activity) {
        NciLog.warn("LifeCycleAppCompatAddon", "onStart: " + activity);
        BaseApplication.getInstance().onActivityStarted(activity);
    }

    @Override
    public void onStop(AddonActivity activity) {
        NciLog.warn("LifeCycleAppCompatAddon", "onStop: " + activity);
        BaseApplication.getInstance().onActivityStopped(activity);
    }
}
