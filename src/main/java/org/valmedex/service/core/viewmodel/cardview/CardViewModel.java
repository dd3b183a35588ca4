/*
 * View model bound to one card view layout. Attaching stores the layout, subscribes this model to
 * the default event bus and resets state-aware layouts to the normal state. Detaching unsubscribes
 * and drops the layout.
 */
package org.valmedex.service.core.viewmodel.cardview;

import app.bottomsheet.StatusEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.lifecycle.ViewModel;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.core.view.cardview.CardViewStateListener;
import org.valmedex.service.core.view.cardview.ErrorStateCardView;

public class CardViewModel extends ViewModel implements CardViewListener {
    public CardViewLayout mCardView;

    @Override
    public void onCardViewAttached(Object obj) {
        onCardViewAttached((CardViewLayout) obj);
    }

    public void onCardViewAttached(CardViewLayout cardViewLayout) {
        mCardView = cardViewLayout;
        registerEventBus();
        // Only layouts implementing CardViewStateListener are told the initial normal state
        if (mCardView instanceof CardViewStateListener) {
            ((CardViewStateListener) mCardView).changeCardViewState(ErrorStateCardView.NORMAL_STATE);
        }
    }

    private void registerEventBus() {
        // The registration check keeps a second attach from registering twice, which the event bus
        // rejects with an exception.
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
    public void onCardViewDetached() {
        // Detach runs the same cleanup as clearing, so a later attach stores the new layout and
        // registers again.
        onCleared();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterEventBus();
        mCardView = null;
    }

    /**
     * The event bus refuses to register a class that has no subscriber method, so this handler
     * must remain even though its body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(StatusEvent statusEvent) {
    }
}
