/*
 * Keeps the attached screen and holds an EventBus subscription only while a view group is
 * attached. Attaching stores the screen and registers with the default EventBus. Detaching or
 * clearing unregisters and drops the screen reference.
 */
package app.viewgroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.lifecycle.ViewModel;

import app.bottomsheet.StatusEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.ScreenContract;

public class ViewGroupViewModel extends ViewModel implements ViewGroupListener {
    public ScreenContract viewGroup;

    @Override
    public void onViewGroupAttached(Object viewGroup) {
        // An argument that is not a ScreenContract fails here with a ClassCastException.
        onViewGroupAttached((ScreenContract) viewGroup);
    }

    public void onViewGroupAttached(ScreenContract viewGroup) {
        this.viewGroup = viewGroup;
        this.registerEventBus();
    }

    @Override
    public void isLockSilentPushRunning(Boolean isSilentPushLockRunning) {
    }

    /**
     * The isRegistered check makes repeated attaches harmless, since EventBus rejects registering
     * the same subscriber twice.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventReceived(StatusEvent event) {
    }

    @Override
    public void onViewGroupDetached() {
        // Detaching takes the same path as clearing, so the subscription and the screen reference
        // are released either way.
        this.onCleared();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.unregisterEventBus();
        this.viewGroup = null;
    }
}
