/*
 * Runs on the UI thread: tells the activity's refreshAddon to finish the refresh for the task's
 * listener, then posts a SUCCESS ServiceEvent on the default EventBus.
 */
package org.valmedex.service.core.test.view.addons.refreshlayout;

import events.ServiceEvent;

import org.greenrobot.eventbus.EventBus;

class RefreshUiRunnable implements Runnable {

    private final RefreshTimerTask timerTask;

    RefreshUiRunnable(RefreshTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        this.timerTask.activity.refreshAddon.finishRefresh(timerTask.refreshActivity);
        EventBus.getDefault().post(new ServiceEvent("SUCCESS", null, new Object(), "RefreshLayoutAddonTestG"));
    }

}
