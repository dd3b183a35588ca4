package org.valmedex.service.core.view;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;

import analytics3.AnalyticsScreen;
import api.text.ActivityTransitions;
import app.bottomsheet.GetDataEvent;
import app.events.SyraNixNavigationBlockEvent;
import org.greenrobot.eventbus.Subscribe;
import app.logging.NciLog;
import resources.R;
import app.ui.SnackBarUtil;
import dataevents.ConnectivityChangedEvent;
import toolbar.ToolbarAddon;
import toolbar.ToolbarAddonImpl;

/**
 * Base for screens with a toolbar: adds the toolbar addon, sets the view from getContentLayout(),
 * handles the home/up navigation and shows the network offline sticky bar on
 * {@link ConnectivityChangedEvent}.
 */
public abstract class BaseActivity2 extends BaseActivity {

    private static final String TAG = "BaseActivity2";

    /**
     * Created in initializeAddons, so it is null until the addons are initialized.
     */
    protected ToolbarAddon toolbarAddon;

    private Snackbar networkOffStickySnackbar = null;

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // Home-as-up visibility is read once, when the addon is created.
        toolbarAddon = new ToolbarAddonImpl(isHomeAsUpVisible(), R.color.toolbarBackground,
                R.color.toolbarTitleColor, R.color.toolbarIconColor);
        addAddOn(toolbarAddon);
    }

    /**
     * Subclasses supply the layout through getContentLayout() and do not call setContentView. It is
     * set before BaseActivity observes the process lifecycle, whose ON_START reaches the screen's
     * views at once while the app is in the foreground.
     */
    @Override
    protected void onCreateContent() {
        setContentView(getContentLayout());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChangedEvent(ConnectivityChangedEvent event) {
        NciLog.warn(TAG, "onConnectivityChangedEvent " + event.isConnected());
        updateNetworkOffBar(event.isConnected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSrpShowBannerEvent(SyraNixNavigationBlockEvent event) {
        NciLog.warn(TAG, "onSrpShowBannerEvent " + event.isBlockNavigation());
    }

    /**
     * Acts only on the settings event of a batch push: error "404008" (settings not configured)
     * opens the settings screen unconfigured, any other result opens it configured.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSvtUserSettingsEvent(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_SVT_SETTINGS_HELP_EVENT_BATCH_PUSH")) {
            boolean configured = event.getError() == null || !"404008".equals(event.getError().getCode());
            startActivity(Henson.with(this).gotoUserSettingsActivity()
                    .isUserSettingsConfigured(configured)
                    .build());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the screen with the exit animation; super's result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
            ActivityTransitions.overrideTransition(this, 0, R.anim.EXIT_ANIM);
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateNetworkOffBar(boolean isNetworkAvailable) {
        if (!isNetworkAvailable) {
            showNetworkOffStickyBar();
        } else {
            hideNetworkOffStickyBar();
        }
    }

    public abstract View getContentLayout();

    public abstract AnalyticsScreen getScreenName();

    public abstract boolean isHomeAsUpVisible();

    public void showNetworkOffStickyBar() {
        // At most one offline bar is held at a time.
        hideNetworkOffStickyBar();
        String message = NCIApplication.getStringResource(R.string.network_off_message);
        networkOffStickySnackbar = SnackBarUtil.getInstance()
                .buildSnackBar(null, null, message, Snackbar.LENGTH_INDEFINITE);
        if (networkOffStickySnackbar != null) {
            networkOffStickySnackbar.show();
        }
    }

    public void hideNetworkOffStickyBar() {
        if (networkOffStickySnackbar != null) {
            networkOffStickySnackbar.dismiss();
            networkOffStickySnackbar = null;
        }
    }

    public boolean isShownNetworkOffSticky() {
        return networkOffStickySnackbar != null && networkOffStickySnackbar.isShown();
    }
}
