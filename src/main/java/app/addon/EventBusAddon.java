package app.addon;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import app.ui.base.BaseViewCallbacks;
import org.valmedex.service.core.view.AddonActivity;

public class EventBusAddon extends BaseViewCallbacks {

    public EventBusAddon() {
    }

    private void registerEventBus(AddonActivity target) {
        // Both onCreate and onStart call this, so the k check keeps an already-known activity from
        // getting a second q.
        if (!EventBus.d().k(target)) {
            EventBus.d().q(target);
        }
    }

    private void unregisterEventBus(AddonActivity target) {
        // This is guarded the same way, so onStop followed by onDestroy calls s at most once.
        if (EventBus.d().k(target)) {
            EventBus.d().s(target);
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
