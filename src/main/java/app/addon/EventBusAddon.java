/*
 * Keeps the activity subscribed to the default EventBus while it exists and is started. It
 * registers on onCreate and onStart and unregisters on onStop and onDestroy.
 */
package app.addon;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import app.ui.base.BaseViewCallbacks;
import org.valmedex.service.core.view.AddonActivity;

public class EventBusAddon extends BaseViewCallbacks {

    public EventBusAddon() {
    }

    private void registerEventBus(AddonActivity target) {
        // Register and unregister are guarded by isRegistered, so the create/start pair and the
        // stop/destroy pair never register or unregister the same activity twice.
        if (!EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().register(target);
        }
    }

    private void unregisterEventBus(AddonActivity target) {
        if (EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().unregister(target);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, AddonActivity activity) {
        registerEventBus(activity);
    }

    @Override
    public void onDestroy(AddonActivity activity) {
        unregisterEventBus(activity);
    }

    @Override
    public void onStart(AddonActivity activity) {
        registerEventBus(activity);
    }

    @Override
    public void onStop(AddonActivity activity) {
        unregisterEventBus(activity);
    }
}
