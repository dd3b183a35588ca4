/*
 * Screen on BaseRefreshActivity that supplies its layout and refresh container ids and acts as its
 * own refresh listener. Once attached to the window it registers with the inherited refreshAddon.
 * Each startRefresh then queues a RefreshTimerTask that ends the refresh two seconds later.
 */
package org.valmedex.service.core.test.view.addons.refreshlayout;

import java.util.Timer;

import refresh.RefreshAddon;
import refresh.RefreshListener;

import refreshactivity.BaseRefreshActivity;

import resources.R;

public class RefreshAddonTestActivity extends BaseRefreshActivity implements RefreshListener {

    private final Timer timer = new Timer();

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_refresh;
    }

    @Override
    protected int getRefreshLayoutId() {
        return R.id.svl_srp_body;
    }

    @Override
    public void startRefresh() {

        // Each refresh schedules a task on the activity's Timer and fires once, 2000 ms later,
        // on the Timer's background thread.
        timer.schedule(new RefreshTimerTask(this, this), 2000);
    }

    @Override
    public void onAddonClear() {

    }

    @Override
    public void attachedToAddon(RefreshAddon refreshAddon) {

    }

    @Override
    protected void onDestroy() {
        // After cancel, queued tasks no longer run and any further schedule call on this Timer
        // throws IllegalStateException.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshAddon.addRefreshListener(this);
    }
}
