/*
 * Subclasses supply their layout, screen name and home-as-up flag through abstract methods, which
 * feed toolbar creation, inflation and screen tracking. onResume reports the screen, redirects to
 * the maintenance screen, shows any pending maintenance notice once, and re-syncs the offline bar
 * with current connectivity. Event handlers update that bar on connectivity changes and open
 * either the user-settings or the settings screen after the SVT settings request. The offline bar
 * lives in networkOffStickySnackbar, which is null whenever no bar is held.
 */
package org.valmedex.service.core.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.google.android.material.snackbar.Snackbar;

import events.ConnectivityEvent;
import events.ServiceEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.browser.BrowserActivity;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.accountcreation.view.ContactSupportActivity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.MaintenanceNotice;
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlan;
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlanList;

import logging.Logger;

import srpevents.SrpBannerEvent;

import maintenance.MaintenanceManager;

import analytics.ScreenName;
import analytics.ScreenTracker;

import ui.Snackbars;

import resources.R;

/**
 * Base for screens that have a toolbar: adds the toolbar addon, handles the home/up navigation
 * and shows/hides the network offline sticky bar on {@link events.ConnectivityEvent}.
 * Use {@link BaseActivity} instead when no toolbar is needed.
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    private static final String TAG = BaseToolbarActivity.class.getSimpleName();
    protected toolbar.ToolBarAddon toolbarAddon;


    protected selector.SelectorAddon toolbarSelectorAddon;

    private Snackbar networkOffStickySnackbar = null;
    private Snackbar srpStickySnackbar = null;

    private RoutePlanList routeList;
    private RoutePlan routeplan;
    private int routePlanId = -1;

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // isHomeAsUpVisible decides the same flag that the toolbar test screens pass as a literal.
        addAddOn(toolbarAddon = new toolbar.ToolBarAddonImpl(isHomeAsUpVisible(), R.id.generic_toolbar, R.id.toolbarOptionsMenu, R.id.toolbarTitle));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseActivity.setContentView, so the vehicle theme applies to this layout.
        setContentView(getContentLayout());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screens reporting ScreenName.NO_LOG are not tracked.
        if (getScreenName() != ScreenName.NO_LOG) {
            ScreenTracker.INSTANCE.trackScreen(this, getScreenName(), false);
        }
        // Contact support and browser screens, and their subclasses, are exempt from the
        // maintenance redirect.
        if (MaintenanceManager.INSTANCE.isMaintenanceActive() && !(this instanceof ContactSupportActivity) && !(this instanceof BrowserActivity)) {
            NCIApplication.getInstance().showMaintenanceScreen();
        }
        MaintenanceNotice maintenanceNotice = MaintenanceManager.INSTANCE.getMaintenanceNotice();
        // Clearing the flag after showing means later resumes on any screen skip the notice until
        // the manager sets it again.
        if (maintenanceNotice != null && MaintenanceManager.INSTANCE.shouldShowNotice()) {
            MaintenanceManager.INSTANCE.showNotice(maintenanceNotice.getMessageTitle(), maintenanceNotice.getFormattedDescription());
            MaintenanceManager.INSTANCE.setShouldShowNotice(false);
        }
        // Runs on every resume, not only on a ConnectivityEvent, and reads the state from the
        // analytics tracker.
        updateNetworkOffBar(NCIApplication.getInstance().getAnalyticsTracker().isConnected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSrpShowBannerEvent(SrpBannerEvent event) {
        Logger.trace(TAG, "onSrpShowBannerEvent " + event.getValue());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChangedEvent(ConnectivityEvent connectivityEvent) {
        Logger.info(TAG, "onConnectivityChangedEvent " + connectivityEvent.isConnected());

        updateNetworkOffBar(connectivityEvent.isConnected());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes with the exit animation, yet the item still goes to super and its
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, R.anim.EXIT_ANIM);
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSvtUserSettingsEvent(ServiceEvent event) {
        // Only this event id is handled: error code 404008 opens user settings marked as not
        // configured, and any other code opens settings.
        if (event.isEvent("EVENT_GET_SVT_SETTINGS_HELP_EVENT_BATCH_PUSH")) {
            if (TextUtils.equals(event.getError().getCode(), "404008")) {
                launchStoreActivity();
            } else {
                launchSettingsActivity();
            }
        }
    }

    private void launchStoreActivity() {
        Logger.d(TAG, "launchAcmeStoreActivity() called ");
        startActivity(Henson.with(this).gotoUserSettingsActivity().isUserSettingsConfigured(false).build());
    }

    private void launchSettingsActivity() {
        startActivity(Henson.with(this).gotoSettingsActivity().build());
    }

    private void updateNetworkOffBar(boolean isNetworkAvailable) {
        if (!isNetworkAvailable) {
            showNetworkOffStickyBar();
        } else {
            hideNetworkOffStickyBar();
        }
    }


    public abstract int getContentLayout();

    public abstract ScreenName getScreenName();

    public abstract boolean isHomeAsUpVisible();

    public void showNetworkOffStickyBar() {
        // Calling hide first nulls the field, so the following check always passes and each call
        // replaces any earlier bar with a new indefinite one.
        hideNetworkOffStickyBar();
        if (!isShownNetworkOffSticky()) {
            String message = NCIApplication.getStringResource(R.string.network_off_message);
            // If make returns null, nothing is shown and the field stays null.
            networkOffStickySnackbar = Snackbars.getInstance().make(null, null, message, Snackbar.LENGTH_INDEFINITE);
            if (networkOffStickySnackbar != null) {
                networkOffStickySnackbar.show();
            }
        }
    }

    public void hideNetworkOffStickyBar() {
        // Repeated calls do nothing once the field is null.
        if (networkOffStickySnackbar != null) {
            networkOffStickySnackbar.dismiss();
            networkOffStickySnackbar = null;
        }
    }

    public boolean isShownNetworkOffSticky() {
        // False when no bar is held or the held bar is not on screen.
        return networkOffStickySnackbar != null && networkOffStickySnackbar.isShown();
    }

}
