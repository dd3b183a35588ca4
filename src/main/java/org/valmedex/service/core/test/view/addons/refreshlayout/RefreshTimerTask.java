/*
 * Timer task that moves completion onto the UI thread: run posts a RefreshUiRunnable holding this
 * task, which reads both activity fields; RefreshAddonTestActivity passes itself for both.
 */
package org.valmedex.service.core.test.view.addons.refreshlayout;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final RefreshAddonTestActivity activity;
    final RefreshAddonTestActivity refreshActivity;

    RefreshTimerTask(RefreshAddonTestActivity activity, RefreshAddonTestActivity activity1) {
        this.activity = activity;
        refreshActivity = activity1;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new RefreshUiRunnable(this));
    }

}
