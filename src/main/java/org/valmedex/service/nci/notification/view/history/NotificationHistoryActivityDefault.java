/*
 * Shows the paged notification history list for the current vehicle, sends a tapped notification
 * to the screen for its category and rule, and shows a banner while maintenance mode is active.
 * The data comes from a NotificationHistoryModel reached through modelAddOn; the
 * NotificationHistoryView methods such as appendNotifications, refreshNotificationAt,
 * showErrorView and displayLoader update the list, the empty view and the loader. onCreate binds
 * the views and attaches a scroll listener whose onLoadMore asks for the next page. onStart
 * chooses between a server refresh, showing cached notifications and a first fetch. A tap marks
 * the notification read, checks the feature switches and then picks an Intent by category and rule
 * key.
 */
package org.valmedex.service.nci.notification.view.history;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.common.base.core.BaseApplication;
import app.common.base.core.util.Logger;
import app.common.base.core.util.feature.FeatureChecker;
import app.common.base.features.notification.analytics.tracker.NotificationAnalytics;
import app.common.base.features.notification.model.history.NotificationHistoryModel;
import app.common.base.features.notification.model.history.NotificationHistoryViewModel;

import resources.R;

import java.util.ArrayList;
import java.util.List;

import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.core.view.addon.loader.DefaultLoaderAddOn;
import org.valmedex.service.core.view.addon.loader.LoaderAddOn;
import org.valmedex.service.core.view.addon.loader.LoaderView;
import org.valmedex.service.core.view.addon.model.ModelAddOn;
import org.valmedex.service.core.view.dialog.DialogListener;
import org.valmedex.service.core.view.dialog.InfoDialogFragment;
import org.valmedex.service.core.view.generic.AppMaterialButton;
import org.valmedex.service.core.view.generic.scroll.EndlessScrollListener;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.analytics.AnalyticsScreen;
import org.valmedex.service.nci.garritix.manager.MaintenanceManager;
import org.valmedex.service.nci.garritix.model.MaintenanceMode;
import org.valmedex.service.nci.garritix.view.ToolBarActivity;
import org.valmedex.service.nci.garritix.view.addon.DisconnectionAddOn;
import org.valmedex.service.nci.lastmiles.model.LastMileNavigationNotificationMetadata;
import org.valmedex.service.nci.lastmiles.view.LastMilesActivity;
import org.valmedex.service.nci.notification.model.Notification;
import org.valmedex.service.nci.notification.view.history.adapter.NotificationHistoryAdapter;
import org.valmedex.service.nci.restrictions.view.RestrictionsActivity;

public class NotificationHistoryActivityDefault extends ToolBarActivity implements NotificationHistoryView, NotificationItemListener, LoaderView {



    /**
     * Set at the end of onStart; startRefresh touches loadingView only once this is true.
     */
    private boolean started;

    private RecyclerView notificationList;

    /**
     * Created empty in bindViews, and every list update goes through it, so any method that uses
     * it needs onCreate to have run.
     */
    private NotificationHistoryAdapter notificationAdapter = null;

    /**
     * The indeterminate progress bar, bound in bindViews and switched by displayLoader,
     * startRefresh, onStop and the last-page path.
     */
    private View loadingView = null;

    /**
     * Null while no listener is attached; the null check in setupLoadMoreListener prevents adding
     * a second one, and removeLoadMoreListener resets it so a later refresh can attach a new one.
     */
    private EndlessScrollListener scrollListener;

    /**
     * Shown in place of the list by showErrorView and hidden again whenever notifications are
     * shown or appended.
     */
    private ConstraintLayout emptyView;
    /**
     * Created in initializeAddons, replaced by attachedToAddon and set to null by onAddonClear,
     * which is why onRefreshCompleted checks it for null.
     */
    private LoaderAddOn loaderAddOn;
    /**
     * Set in initializeAddons; getHistoryModel reads the model from it.
     */
    private ModelAddOn modelAddOn;
    /**
     * Shared by the RecyclerView and the EndlessScrollListener, so bindViews has to create it
     * before setupLoadMoreListener runs.
     */
    private LinearLayoutManager layoutManager;





    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must come first, because setupLoadMoreListener needs layoutManager and
        // notificationList.
        bindViews();
        setupLoadMoreListener();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // One of three paths runs: a server refresh when vehicle status needs one, the cached list
        // when it is non-empty, or a first fetch when the model can load more;
        // fetchNotifications(false) is the first-page call, while the scroll listener passes true.
        NotificationHistoryModel historyModel = getHistoryModel();
        List<Notification> notificationList = historyModel.getNotifications();
        // hasVehicleVin is checked first, so the short-circuit reaches getCurrentVehicle only when
        // a VIN exists; isConnected is true only when the status manager also reports that a
        // refresh is needed for that VIN.
        boolean isConnected = NCIApplication.hasVehicleVin() && NCIApplication.getInstance().getVehicleStatusManager().isRefreshNeeded((NCIApplication.getInstance().getCurrentVehicle().getVin()));
        if (isConnected) {
            startRefresh();
        } else if (notificationList != null && !notificationList.isEmpty()) {
            Logger.logInfo("onStart.notifications adapter can be updated with " + notificationList.size() + " elements");
            showNotifications(notificationList);
        } else if (historyModel.canLoadMore()) {
            Logger.logInfo("onStart.notifications have to be fetched");
            getHistoryModel().fetchNotifications(false);
        }
        started = true;

        // Listening and the history-displayed notice run on every onStart, whichever path was
        // taken above.
        getHistoryModel().startListening();
        getHistoryModel().onHistoryDisplayed();
    }

    @Override
    protected void onStop() {
        // The progress bar is hidden on stop so that it is not still showing when the screen comes
        // back.
        loadingView.setVisibility(View.GONE);
        super.onStop();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getContentLayout() {
        return R.layout.activity_notification_history;
    }

    @Override
    public boolean isDisconnectionMenuVisible() {
        return true;
    }

    @Override
    public boolean isNavigationViewVisible() {
        return true;
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isAllowStickyWarning() { return false; }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change that reaches this activity reloads the history from the
        // server.
        startRefresh();
    }

    /**
     * Triggers the refresh from server
     */
    @Override
    public void startRefresh() {
        // The adapter is marked as refreshing before the model starts, and analytics records the
        // refresh under this screen's name.
        notificationAdapter.setRefreshing(true);
        // Paging is attached again here, because removeLoadMoreListener may have dropped the
        // listener after an earlier last page.
        setupLoadMoreListener();
        if (started) {
            loadingView.setVisibility(View.GONE);
        }
        getHistoryModel().setRefreshing(true);
        getHistoryModel().startRefresh();
        NotificationAnalytics.trackRefresh(getScreenName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showErrorView() {
        notificationList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        displayLoader(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshNotificationAt(final int position) {
        Logger.debug(LOG_TAG, "Updating notifications adapter item: position " + position);
        // Because change animations are turned off in bindViews, the updated row is redrawn
        // without a crossfade.
        notificationAdapter.notifyItemChanged(position);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void appendNotifications(List<Notification> notifications) {
        Logger.debug(LOG_TAG, "Appending notifications to adapter: adding " + notifications.size() + " elements");

        notificationList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // addNotifications adds to the entries already shown, whereas showNotifications replaces
        // them through setNotifications.
        notificationAdapter.addNotifications(notifications);
        Logger.debug(LOG_TAG, "Appending notifications to adapter: now there are " + notificationAdapter.getNotificationCount() + " elements");
        // Hiding the loader also runs onRefreshCompleted, unless the adapter is loading more.
        displayLoader(false);
    }

    /**
     * Called only from onStart, to put the model's cached list in place of the current contents.
     */
    private void showNotifications(List<Notification> notifications) {
        Logger.debug(LOG_TAG, "Updating adapter with " + notifications.size() + " elements");
        notificationList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        notificationAdapter.setNotifications(notifications);
        Logger.debug(LOG_TAG, "Updating adapter: now there are " + notificationAdapter.getNotificationCount() + " elements");
        displayLoader(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNotificationClicked(Notification notification) {
        // Routing happens before the open is tracked with the notification's category and rule
        // keys.
        routeNotification(notification);
        NotificationAnalytics.trackNotificationOpened(notification.getCategoryKey(), notification.getRuleKey());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void displayLoader(boolean show) {
        Logger.info(LOG_TAG, "displayLoader called with show=" + show);
        // While a load-more row is active the full-screen loader is left alone and
        // onRefreshCompleted is skipped; for example, displayLoader(false) during paging returns
        // at once and the model stays marked as refreshing.
        if (notificationAdapter.isLoadingMore()) {
            return;
        }
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            onRefreshCompleted();
        }
    }


    @Override
    public void onRefreshCompleted() {
        // Clears the model's refreshing flag and stops the loader add-on only if one is still
        // attached.
        NotificationHistoryModel historyModel = getHistoryModel();
        historyModel.setRefreshing(false);
        LoaderAddOn subLoaderAddOn = this.loaderAddOn;
        if (subLoaderAddOn != null) {
            subLoaderAddOn.stopLoading(this);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeLoadMoreListener() {
        // Works only once per attached listener; it also turns off the adapter's loading-more
        // state so that displayLoader is no longer skipped.
        if (scrollListener != null) {
            notificationList.removeOnScrollListener(scrollListener);
            scrollListener = null;
            notificationAdapter.setLoadingMore(false);
        }
    }


    /**
     * Routes the clicked notification to its screen
     *
     * @param notification notification
     */
    private void routeNotification(Notification notification) {
        NotificationHistoryModel historyModel = getHistoryModel();
        // The notification is marked read before any check, so even notifications with no category
        // or with a disabled feature end up read.
        historyModel.markAsRead(notification);


        // An empty category is only logged, a disabled feature shows the deactivated dialog, and
        // otherwise the category picks the screen; unknown categories do nothing.
        if (TextUtils.isEmpty(notification.getCategoryKey())) {
            Logger.error(LOG_TAG, "No CategoryKey associated with the notification");
        } else if (!FeatureChecker.isNotificationEnabled(notification.getCategoryKey(), notification.getRuleKey())) {
            showDeactivatedDialog();
        } else {
            switch (notification.getCategoryKey()) {
                // Both charge categories open the battery status screen.
                case "chargeev":
                case "EVBattery":
                    openChargeScreen();
                    break;
                case "maintenance":
                    // Both branches build an Intent for MaintenanceActivity, through
                    // openMaintenanceDetails and openMaintenanceScreen.
                    if(FeatureChecker.isMaintenanceDetailRule(notification.getRuleKey())){
                        openMaintenanceDetails();
                    }
                    else {
                        openMaintenanceScreen();
                    }
                    break;
                case "remotecontrol":
                case "SVT":
                    handleRemoteRule(notification.getRuleKey());
                    break;
                case "geofencing":
                    openRestrictionsScreen();
                    break;
                case "navigation":
                    // Only the last-mile rule opens last-mile navigation; every other navigation
                    // rule falls back to the home screen.
                    if ("last.mile.destination.address".equals(notification.getRuleKey())) {
                        openLastMileNavigation(notification);
                    } else {
                        openFallbackScreen();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void openMaintenanceDetails() {
        Intent toGarageScreen = Henson.with(this)
                .gotoMaintenanceActivity()
                .build();

        startActivity(toGarageScreen);
    }

    private void openLastMileNavigation(Notification itemNotification) {
        // The intent is built with the application instance as its context and carries the
        // metadata under the extra "data".
        Intent intent = new Intent(NCIApplication.getInstance(), LastMilesActivity.class);
        LastMileNavigationNotificationMetadata metadata = new LastMileNavigationNotificationMetadata(
                itemNotification.getDoubleValueFromMetadata("finalDestinationLatitude"),
                itemNotification.getDoubleValueFromMetadata("finalDestinationLongitude"),
                itemNotification.getStringValueFromMetadata("finalDestinationAddress")
        );
        intent.putExtra("data", metadata);
        // A latitude or longitude of exactly zero counts as missing and sends the user home; for
        // example, latitude 0.0 with longitude 2.35 still falls back.
        if ((metadata.getFinalDestinationLatitude() == 0d) || (metadata.getFinalDestinationLongitude() == 0d)) {
            openFallbackScreen();
        } else {
            startActivity(intent);
        }
    }

    private void handleRemoteRule(final String ruleKey) {
        // A null or empty rule key does nothing at all, not even the dialog.
        if (TextUtils.isEmpty(ruleKey)) {
            return;
        }
        // A disabled rule shows the dialog, an enabled rule is matched by its exact key, and
        // unknown keys do nothing.
        if (!FeatureChecker.isRuleEnabled(ruleKey)) {
            showDeactivatedDialog();
        } else {
            switch (ruleKey) {
                case "remote.start.engine":
                case "remote.start.wait.presoak":
                case "remote.start.customer":
                case "remote.left.time.cycle":
                case "remote.start.normal.only":
                case "remote.start.phone.error":
                    openRemoteStartScreen();
                    break;
                case "hvac.autostart":
                case "hvac.autostop":
                case "hvac.technical.issue":
                case "hvac.traction.battery.low":
                case "hvac.vehicle.in.use":
                case "hvac.vehicle.not.connected.power":
                    openHvacScreen();
                    break;
                // Service tracking opens MaintenanceActivity, the same target as
                // openMaintenanceScreen.
                case "svt.service.tracking.deactivated":
                    openServiceTrackingScreen();
                    break;
                default:
                    break;
            }
        }
    }

    private void setupLoadMoreListener() {
        if (null == scrollListener) {
            // Built only while scrollListener is null and tied to layoutManager; when the list
            // reaches its bottom, onLoadMore requests the next page.
            scrollListener = new EndlessScrollListener(layoutManager, 10) {
                @Override
                public void onLoadMore(final int page, final int totalItemsCount, final RecyclerView view) {
                    Logger.info(LOG_TAG, "Bottom of recycler view reached, load more notifications...");
                    loadMoreNotifications2();
                }
            };
            notificationList.addOnScrollListener(scrollListener);
        }

    }

    /**
     * load more notification
     */
    private void loadMoreNotifications2() {
        Logger.debug(LOG_TAG, "loadMoreNotifications() called");
        NotificationHistoryModel historyModel = getHistoryModel();
        // Nothing happens when the model reports that no more pages can be loaded.
        if (historyModel.canLoadMore()) {
            /**
             * add loading More items holder, without showing
             */
            notificationAdapter.setLoadingMore(true);
            /**
             * load more notifications
             */
            historyModel.fetchNotifications(true);
            /**
             * Check if it is last page
             */
            if (historyModel.isLastPage()) {
                /**
                 * In this case hide the loader
                 */
                loadingView.setVisibility(View.GONE);
                // On the last page, the loader is hidden and onRefreshCompleted is called
                // directly, because displayLoader would return early while the adapter reports it
                // is loading more.
                onRefreshCompleted();
            }
        }
    }

    private NotificationHistoryModel getHistoryModel() {
        // The model is looked up by NotificationHistoryViewModel's class and cast, so modelAddOn
        // must already be set by initializeAddons.
        return (NotificationHistoryModel) modelAddOn.getModel(NotificationHistoryViewModel.class);
    }

    /**
     * Bind views from xml
     */
    private void bindViews() {
        notificationList = findViewById(R.id.nhis_notification_list);
        emptyView = findViewById(R.id.nhis_notification_error);
        loadingView = findViewById(R.id.indeterminate_progressbar);
        View downTimeBanner = findViewById(R.id.nhis_downtime_banner);
        AppMaterialButton viewServiceStoreButton = findViewById(R.id.downtime_tv_view);

        layoutManager = new LinearLayoutManager(this);
        notificationList.setLayoutManager(layoutManager);
        notificationList.setHasFixedSize(true);
        // The cast assumes that any animator set on the list is a SimpleItemAnimator.
        if (notificationList.getItemAnimator() != null) {
            ((SimpleItemAnimator) notificationList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Starts empty; its contents arrive later through setNotifications or addNotifications.
        notificationAdapter = new NotificationHistoryAdapter(new ArrayList<Notification>(0), this);
        notificationList.setAdapter(notificationAdapter);

        // The banner appears only when the layout has it and maintenance mode is active; the
        // notice is read once here and captured by the click handler, so later changes to the
        // maintenance info are not seen until the views are bound again.
        if (null != downTimeBanner && MaintenanceManager.isMaintenanceModeActive()) {

            final MaintenanceMode noticeInItem = MaintenanceManager.getMaintenanceInfo().convertMaintenanceModeToNotice();

            downTimeBanner.setVisibility(View.VISIBLE);
            viewServiceStoreButton.setText(getString(R.string.service_store_view));

            viewServiceStoreButton.setOnClickListener(v -> {
                Intent toServiceDowntime = Henson.with(this)
                        .gotoSystemNoticeActivity()
                        .build();

                // The system notice screen receives the notice under the extra "MAINTENANCE_MODE".
                toServiceDowntime.putExtra("MAINTENANCE_MODE", noticeInItem);

                startActivity(toServiceDowntime);
            });
        }
    }

    /**
     * Open the Charge screen
     */
    private void openChargeScreen() {
        Intent toChargeScreen = Henson.with(this)
                .gotoBatteryStatus()
                .build();

        startActivity(toChargeScreen);
    }

    private void openHvacScreen() {
        Intent toHvacScreen = Henson.with(this)
                .gotoClimateActivity()
                .build();
        startActivity(toHvacScreen);
    }

    /**
     * Open the maintenance screen
     */
    private void openMaintenanceScreen() {
        Intent toMaintenanceScreen = Henson.with(this)
                .gotoMaintenanceActivity()
                .build();

        startActivity(toMaintenanceScreen);
    }

    private void openFallbackScreen() {
        Intent toDashboardScreen = Henson.with(this)
                .gotoHomeActivity()
                .build();

        startActivity(toDashboardScreen);
    }

    private void openServiceTrackingScreen() {
        Intent toMaintenanceScreen = Henson.with(this)
                .gotoMaintenanceActivity()
                .build();

        startActivity(toMaintenanceScreen);
    }

    private void openRemoteStartScreen() {
        Intent toRemoteStartScreen = Henson.with(this)
                .gotoRemoteActivity()
                .build();

        startActivity(toRemoteStartScreen);
    }

    private void openRestrictionsScreen() {
        Intent toRestrictionsScreen = new Intent(this, RestrictionsActivity.class);
        startActivity(toRestrictionsScreen);
    }


    public void showDeactivatedDialog() {
        // The dialog is attached to whichever activity the application reports as current, which
        // may not be this one; if that activity is not a BaseActivity, nothing is shown.
        Activity activity  = BaseApplication.getInstance().getCurrentActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity currentActivity = (BaseActivity) activity;
            // An existing dialog tagged "info" is set up again and shown instead of adding a
            // second one, so repeated taps leave one dialog.
            InfoDialogFragment mDialogMessage = (InfoDialogFragment) currentActivity.getSupportFragmentManager().findFragmentByTag("info");
            if (null == mDialogMessage) {
                mDialogMessage = new InfoDialogFragment();
                mDialogMessage.setContent("", getString(R.string.alert_dialog_srvce_deactvtd_msg));
                configureDeactivatedDialog(mDialogMessage);

                androidx.fragment.app.FragmentTransaction ft = currentActivity.getSupportFragmentManager().beginTransaction();
                ft.add(mDialogMessage, "info");
                ft.commit();
            } else {
                configureDeactivatedDialog(mDialogMessage);
                androidx.fragment.app.FragmentTransaction ft = currentActivity.getSupportFragmentManager().beginTransaction();
                ft.show(mDialogMessage);
                ft.commit();
            }

        }
    }

    private void configureDeactivatedDialog(InfoDialogFragment mDialogNotificationMessage) {
        // The dialog cannot be cancelled, so only the OK button closes it, and the negative
        // callback does nothing.
        mDialogNotificationMessage.setDialogType(1);
        mDialogNotificationMessage.setCancelable(false);
        mDialogNotificationMessage.setPositiveButtonText(android.R.string.ok);
        mDialogNotificationMessage.setDialogListener(new DialogListener() {
            @Override
            public void onNegativeClicked(DialogInterface dialog, int which) {

            }

            @Override
            public void onPositiveClicked(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.NOTIFICATION_HISTORY;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // The loader is bound to the R.id.main_activity container and linked to this activity as
        // its LoaderView.
        this.loaderAddOn = new DefaultLoaderAddOn(this, R.id.main_activity);
        addAddOn(loaderAddOn);
        loaderAddOn.attachView(this);
        // getFactory returns null for every model class passed in.
        this.modelAddOn = new ModelAddOn(NotificationHistoryViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClazz) {
                return null;
            }
        };
        addAddOn(modelAddOn);
        addAddOn(new DisconnectionAddOn(this, 13121974));
    }

    @Override
    public void attachedToAddon(LoaderAddOn loaderAddOn) {
        // The add-on passed in replaces whatever loaderAddOn held.
        this.loaderAddOn = loaderAddOn;
    }

    @Override
    public void onAddonClear() {
        // Detaching and setting the field to null makes later onRefreshCompleted calls skip
        // stopLoading.
        LoaderAddOn subLoaderAddOn = this.loaderAddOn;
        if (null != subLoaderAddOn) {
            subLoaderAddOn.detachView(this);
            this.loaderAddOn = null;
        }
    }

    private static final String LOG_TAG = "NotifHistoryActiDefault";
}
