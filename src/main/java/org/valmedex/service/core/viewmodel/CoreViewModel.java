package org.valmedex.service.core.viewmodel;

import app.bottomsheet.StatusEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.lifecycle.ViewModel;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.ScreenContract;

/**
 * View model that subscribes to the event bus once a screen is created and unsubscribes when
 * cleared. V is the screen's contract, which mView is typed as.
 */
public class CoreViewModel<V> extends ViewModel implements ViewCreationListener {
    public V mView;

    @Override
    public void onViewCreated(Object obj) {
        // The argument must be a ScreenContract, or this throws ClassCastException
        onViewCreated((ScreenContract) obj);
    }

    @SuppressWarnings("unchecked")
    public void onViewCreated(ScreenContract screenContract) {
        mView = (V) screenContract;
        registerEventBus();
    }

    private void registerEventBus() {
        // The guard avoids registering twice when onViewCreated runs again
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterEventBus();
        // Releases the screen so it is not held after clearing
        mView = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(StatusEvent statusEvent) {
    }
}
