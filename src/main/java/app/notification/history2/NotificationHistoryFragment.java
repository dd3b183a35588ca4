/*
 * Shows the notification history as a paged list and sends each tapped notification to the screen
 * that matches its category key and rule key. onCreateView builds the binding, the
 * NotificationHistoryActivityModel, the adapter, the endless-scroll listener and the unread-only
 * checkbox. onStart either starts a full refresh or reuses the view model's cached list. The view
 * model reports back through the NotificationListView callbacks such as showNotifications,
 * setRefreshing and showEmptyState. The `refreshing` field follows the unread-only checkbox and
 * decides whether a reload calls startRefresh or fetchUnreadNotifications. The adapter's loading
 * flag makes setRefreshing ignore loader changes while a next page is loading.
 */
package app.notification.history2;

import refresh.RefreshAddon;
import refresh.RefreshListener;

import analytics.ScreenAnalytics;
import analytics3.AnalyticsScreen;

import app.base.BaseApplication;
import app.ui.binding.RecyclerListBinding8;
import app.dialog.AlertDialogFragment;
import app.dialog.DialogClickListener;
import org.greenrobot.eventbus.EventBus;
import app.logging.NciLog;
import app.lifecycle.NoticeType;
import app.notification.list.NotificationListAdapter;
import app.notification.history.NotificationHistoryActivityModel;
import app.notification.ui.NotificationHandler;
import app.notification.ui.NotificationListView;
import resources.R;
import ui.scroll.EndlessScrollListener;
import app.util.BrandRegion;
import app.util.FeatureAvailability;
import app.util.OneIdUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.core.view.OneIdWebViewActivity;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.RemoteConfigManager;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.DowntimeActivity;
import org.valmedex.service.nci.garritix.view.VehicleActivityIntentFactory;
import org.valmedex.service.nci.lastmiles.model.LastMileNavigationNotificationMetadata;
import org.valmedex.service.nci.lastmiles.view.LastMilesActivity;
import org.valmedex.service.nci.notification.model.Notification;
import org.valmedex.service.nci.notifications.activity.NotificationActivity;
import org.valmedex.service.nci.restrictions.view.RestrictionsActivity;
import org.valmedex.service.nci.srpinhouse.view.activity.RoutePlannerInHouseActivity;

/**
 * Serves three roles: NotificationHandler receives row taps, NotificationListView receives
 * view-model callbacks, and RefreshListener ties the screen to a RefreshAddon.
 */
public class NotificationHistoryFragment extends Fragment implements NotificationHandler, NotificationListView, RefreshListener {

    /**
     * Set only in onCreateView, so any method here that touches a view throws if it runs before
     * the view exists.
     */
    RecyclerListBinding8 binding;

    private LinearLayoutManager layoutManager;
    private Context context;
    /**
     * Snapshot taken from the view model in onStart, used to refill the adapter without a network
     * reload.
     */
    List<Notification> notifications;
    private boolean started;
    private String TAG = "NotifHistoryActiDefault";
    /**
     * Device language stored in onStart; onConfigurationChanged compares against it to decide
     * whether to reset the localized texts.
     */
    private String language;
    /**
     * True while the unread-only filter is on (see applyToggleState); swipe, showContent and
     * showCancelDialog then call fetchUnreadNotifications instead of startRefresh.
     */
    boolean refreshing = false;
    /**
     * Held between attachedToAddon and onAddonClear; onRetry uses it to tell the addon that the
     * refresh has finished.
     */
    private RefreshAddon addon;
    NotificationHistoryActivityModel viewModel;
    EventBus eventBus = new EventBus();
    /**
     * Created lazily by setupScrollListener; showEmptyState removes and nulls it, so the next
     * setupScrollListener call builds a fresh one.
     */
    private EndlessScrollListener endlessScrollListener;
    /**
     * Built in onCreateView with an empty list; its loading flag gates setRefreshing, and its
     * items are what mark-all-read sends to the view model.
     */
    private NotificationListAdapter adapter = null;

    /**
     * Listener for the confirmation dialog opened by onMarkAllReadClicked; each button only logs
     * its own analytics event besides the action.
     */
    private final DialogClickListener markAllReadListener = new DialogClickListener() {
        @Override
        public void onNegativeClicked(DialogInterface dialog, int id) {
            ScreenAnalytics.instance.logDialogCancel(AnalyticsScreen.NOTIFICATION_HISTORY);
        }

        @Override
        public void onPositiveClicked(DialogInterface dialog, int id) {
            // Shows the loading frame before asking the view model to mark every item currently
            // held by the adapter as read.
            binding.firstFrame.setVisibility(View.VISIBLE);
            viewModel.markAllRead(adapter.getItems());
            ScreenAnalytics.instance.logDialogOk(AnalyticsScreen.NOTIFICATION_HISTORY);
        }
    };

    private void launchRestrictions() {
        startActivity(new Intent(getActivity(), RestrictionsActivity.class));
    }

    private void launchHensonRemoteSetup() {
        // Built from the application context, while launchRemoteStart builds the same destination
        // from the host activity.
        Intent intent = Henson.with(NCIApplication.getApp()).gotoRemoteActivity().build();
        startActivity(intent);
    }

    private void launchRoutePlanner() {
        Intent intent = new Intent(getActivity(), RoutePlannerInHouseActivity.class);
        // The route planner opens at its root page, and REORDER_TO_FRONT brings an existing
        // instance in the task forward instead of stacking a new one.
        intent.putExtra("navigation_type", "rootPage");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void launchMaintenance() {
        Intent intent = Henson.with(getActivity()).gotoMaintenanceActivity().build();
        startActivity(intent);
    }

    /**
     * Reached from the statusreminder category and from maintenance vehicle alerts when the
     * vehicle has the status feature; both keys travel as extras.
     */
    private void launchStatusReminder(String categoryKey, String ruleKey) {
        Intent intent = Henson.with(getActivity()).gotoVehicleStatusActivity().build();
        intent.putExtra("categoryKey", categoryKey);
        intent.putExtra("ruleKey", ruleKey);
        startActivity(intent);
    }

    /**
     * Opens the collision page in the in-app web view, with the URL built from the notification's
     * VIN and timestamp and the header enabled.
     */
    private void openCollisionWebView(Notification notification) {
        Intent intent = new Intent(context, OneIdWebViewActivity.class);
        intent.putExtra("EXTRA_URL",
                OneIdUtils.INSTANCE.getCollisionUrl(notification.getVin(), notification.getTimestamp()));
        intent.putExtra("EXTRA_INCLUDE_HEADER", true);
        startActivity(intent);
    }
    /**
     * Runs when the scroll listener reaches the end of the list, and does nothing once the view
     * model reports no further pages. Setting the adapter's loading flag first makes setRefreshing
     * return early until that flag is cleared, for example by showEmptyState.
     */
    private void loadMoreNotifications() {
        NciLog.warnSecondary(TAG,"loadMoreNotifications() called");
        if(viewModel.hasMoreNotifications()){
            adapter.setLoading(true);
            viewModel.loadNextNotifications(true);
            if(viewModel.isLoading()) {
                setRefreshing(false);
            }
        }
    }

    /**
     * Keeps an existing listener instance and only builds a new one after showEmptyState has
     * dropped it. The layout manager and the value 10 are handed to EndlessScrollListener, and
     * reaching the end calls loadMoreNotifications.
     */
    private void setupScrollListener() {
        if (endlessScrollListener == null) {
            endlessScrollListener = new EndlessScrollListener(layoutManager, 10) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    NciLog.warnLegacy(TAG,"Bottom of recycler view reached, load more notifications...");
                    loadMoreNotifications();
                }
            };
        }
        binding.recyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * Marks the notification read before any checks, so taps that route nowhere (empty or unknown
     * category) still mark it. After the feature check, the category key picks a destination and
     * some categories look further at the rule key. For example, category "chargeev" with rule
     * "charge.stop" opens the vehicle screen, and any other chargeev rule opens charge status.
     */
    private void handleNotificationClick(Notification notification) {
        // Null when there is no user context or current vehicle; the maintenance branch reads this
        // vehicle's role.
        Vehicle vehicle = (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null)
                ? ((NCIApplication) BaseApplication.getInstance()).findVehicleByVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin()) : null;
        viewModel.markAsRead(notification);
        if (TextUtils.isEmpty(notification.getCategoryKey())) {
            NciLog.warn(TAG, "No CategoryKey associated with the notification");
            return;
        }
        // An unavailable feature for this category and rule pair shows the feature-unavailable
        // dialog instead of navigating.
        if (!FeatureAvailability.isFeatureEnabled(notification.getCategoryKey(), notification.getRuleKey())) {
            showInfoDialog();
        } else {
            // String switch compares with equals, so keys are case-sensitive ("SVT", "EVBattery"),
            // and unmatched categories fall to default and do nothing.
            switch (notification.getCategoryKey()) {
                case "navigation":
                    // Only the last-mile destination rule opens the last-miles screen; every other
                    // navigation rule opens navigation settings.
                    if("last.mile.destination.address".equals(notification.getRuleKey())){
                        launchLastMiles(notification);
                    }
                    else{
                    launchNavigationRoot();
                    }
                    break;
                // These four categories are routed by rule key alone, through handleRemoteRule.
                case "servicedelegation":
                case "routeplanner":
                case "remotecontrol":
                case "SVT":
                    handleRemoteRule(notification.getRuleKey());
                    break;
                case "geofencing":
                    launchRestrictions();
                    break;
                case "aftersales":
                    handleAftersales(notification);
                    break;
                case "EVBattery":
                case "chargeev":
                    if(!TextUtils.isEmpty(notification.getRuleKey()) && notification.getRuleKey().equals("charge.stop")) {
                        launchVehicleActivity();
                    } else {
                        launchChargeStatus();
                    }
                    break;
                case "collision":
                    handleCollision(notification);
                    break;
                case "statusreminder":
                    launchStatusReminder(notification.getCategoryKey(), notification.getRuleKey());
                    break;
                case "maintenance":
                    // special case for maintenance alerts
                    if (FeatureAvailability.isMaintenanceAlert(notification.getRuleKey())) {
                        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null &&
                                NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin() != null) {
                            Vehicle currentVehicle = ((NCIApplication) BaseApplication.getInstance()).findVehicleByVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
                            if (currentVehicle != null && currentVehicle.getCcsGen().equals("1")) {
                                if ("OWNER".equals(vehicle.getRole())) {
                                    launchMaintenance();
                                } else {
                                    NciLog.warnDefault("Secondary View ");
                                }
                            } else {
                                launchMaintenance();
                            }
                        }
                    } else if (TextUtils.equals(notification.getRuleKey(), "battery.low.level.alert")
                            || TextUtils.equals(notification.getRuleKey(), "battery.high.level.alert")
                            || TextUtils.equals(notification.getRuleKey(), "park.failure")
                            || TextUtils.equals(notification.getRuleKey(), "eps.alert")
                            || TextUtils.equals(notification.getRuleKey(), "power.limitation.alert")
                            || TextUtils.equals(notification.getRuleKey(), "wheel.alert")
                            || TextUtils.equals(notification.getRuleKey(), "oil.pressure.alert")
                            || TextUtils.equals(notification.getRuleKey(), "abs.alert")
                            || TextUtils.equals(notification.getRuleKey(), "engine.water.temp.alert")
                            || TextUtils.equals(notification.getRuleKey(), "remote.start.engine")
                            || TextUtils.equals(notification.getRuleKey(), "brake.alert")
                            || TextUtils.equals(notification.getRuleKey(), "brake.system.malfunction")
                            || TextUtils.equals(notification.getRuleKey(), "crash.detection.alert")
                            || TextUtils.equals(notification.getRuleKey(), "afu.alert")
                            || (NCIApplication.getApp().getCurrentVehicle().isCcs2EvVehicle() && (TextUtils.equals(notification.getRuleKey(), "crbs.alert")))
                            || TextUtils.equals(notification.getRuleKey(), "mil.lamp.on.request")) {
                        if (NCIApplication.getApp().getCurrentVehicle().hasFeatureVehicleStatus()) {
                            launchStatusReminder(notification.getCategoryKey(), notification.getRuleKey());
                        } else {
                            launchBatterySettings();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the two predictive-maintenance rule keys open the web view; a null or other rule key
     * does nothing.
     */
    private void handleAftersales(Notification notification) {
        if (notification.getRuleKey() != null && (notification.getRuleKey().equals("as.maintenance.reminder")
                || notification.getRuleKey().equals("as.replacement.suggestion"))) {
            openAddressWebView(notification);
        }
    }

    /**
     * Dialog type 1, not cancelable, so only the OK button closes it; the negative callback is a
     * no-op. It is reapplied when an existing "info" dialog is reused.
     */
    private void configureInfoDialog(AlertDialogFragment dialog) {
        dialog.setDialogType(1);
        dialog.setCancelable(false);
        dialog.setPositiveButtonRes(android.R.string.ok);
        dialog.setListener(new DialogClickListener() {
            @Override
            public void onNegativeClicked(DialogInterface dialog, int id) {

            }

            @Override
            public void onPositiveClicked(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only the accident notification rule opens the collision page; other collision rules do
     * nothing.
     */
    private void handleCollision(Notification notification) {
        if (notification.getRuleKey() != null && notification.getRuleKey().equals("collision.accident.notification")) {
            openCollisionWebView(notification);
        }
    }

    /**
     * The confirmation dialog has an empty title; the caller passes type 2 and the listener that
     * will receive the button taps.
     */
    private void configureDialog(int dialogType, AlertDialogFragment dialog, DialogClickListener listener) {
        dialog.setDialogType(dialogType);
        dialog.setTitleAndMessage("", getString(R.string.markAllReadConfirmation));
        dialog.setListener(listener);
    }

    /**
     * The banner appears only when remote config asks for the retained notice and the region is
     * India. Its color is set only while the fragment has an activity.
     */
    private void setupDowntimeBanner() {
        if (RemoteConfigManager.INSTANCE.shouldShowRetainedNotice() && (BrandRegion.INSTANCE.isIndia())) {
            binding.headerBinding.bannerLayout.setVisibility(View.VISIBLE);
            if (getActivity() != null)
                binding.headerBinding.bannerLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.maintenanceBannerBackground));
            binding.headerBinding.bannerButton.setText(getString(R.string.maintenanceBannerText));
            binding.headerBinding.bannerButton.setOnClickListener(v -> openDowntime(v));
        }
    }

    /**
     * Passes the current maintenance notice from remote config and the notice type name to the
     * downtime screen.
     */
    private void openDowntime(View v) {
        Intent intent = new Intent(getActivity(), DowntimeActivity.class);
        intent.putExtra("MAINTENANCE_MODE", RemoteConfigManager.INSTANCE.getMaintenanceNotice());
        intent.putExtra("EXTRA_KEY_SYSTEM_NOTICE_TYPE", NoticeType.MAINTENANCE_NOTICE.name());
        startActivity(intent);
    }

    /**
     * Replaces the adapter's content with the cached list, shows it, then calls
     * setRefreshing(false), which also re-enables the checkbox unless the adapter is loading.
     */
    private void updateAdapter(List<Notification> notificationItems) {
        NciLog.warnSecondary(TAG,"Updating adapter with " + notificationItems.size() + " elements");

        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.firstFrame.setVisibility(View.GONE);
        adapter.replaceItems(notificationItems);

        NciLog.warnSecondary(TAG,"Updating adapter: now there are " + adapter.getDataCount() + " elements");

        setRefreshing(false);
    }

    /**
     * Without a user id the checkbox changes visually, but the filter is neither applied nor
     * stored. Otherwise the unread-only preference is saved per user through the bridge, where
     * onCreateView and updateEmptyState read it.
     */
    private void onNotificationToggle(CompoundButton buttonView, boolean isChecked) {
        String userId = NCIApplication.getApp().getUserId2();
        if (userId != null) {
            applyToggleState(isChecked);
            NCIApplication.getApp().getBridge().setUnreadNotification(isChecked, userId);
        }
    }

    private void onMarkAllReadClicked(View v) {
        showMarkAllReadDialog(markAllReadListener);
        ScreenAnalytics.instance.logMarkAllAsRead(AnalyticsScreen.NOTIFICATION_HISTORY);
    }

    private void launchChargeStatus() {
        Intent intent = Henson.with(getActivity()).gotoBatteryStatus().build();
        startActivity(intent);
    }

    /**
     * An empty rule key returns at once; otherwise the remote-start or HVAC availability check
     * gates the routing. For example, "delegate.invitation.accept" opens delegation,
     * "hvac.autostop" opens climate settings, and unknown keys do nothing.
     */
    private void handleRemoteRule(String ruleKey) {

        if (TextUtils.isEmpty(ruleKey)) {
            return;
        }

        if (!FeatureAvailability.isRemoteStartOrHvacEnabled(ruleKey)) {
            showInfoDialog();
        } else {
            switch (ruleKey) {
                case "delegate.invitation.receive":
                    launchHensonRemoteSetup();
                    break;
                case "delegate.invitation.accept":
                case "delegate.invitation.decline":
                case "delegated.service.will.expire.secondary":
                case "delegated.service.expired.primary":
                case "delegated.service.will.expire.primary":
                case "revoke.authority.primary.notification":
                    launchDelegation();
                    break;
                case "authority.update.secondary":
                    launchSharedAccess();
                    break;
                case "revoke.authority.secondary.notification":
                case "delegated.service.expired.secondary":
                    launchVehicleActivity();
                    break;
                case "remote.start.customer":
                case "remote.start.normal.only":
                case "remote.start.phone.error":
                case "remote.start.engine":
                case "remote.start.wait.presoak":
                case "remote.left.time.cycle":
                    launchRemoteStart();
                    break;
                case "hvac.vehicle.in.use":
                case "hvac.technical.issue":
                case "hvac.traction.battery.low":
                case "hvac.vehicle.not.connected.power":
                case "hvac.autostop":
                case "hvac.autostart":
                    launchHvacSettings();
                    break;
                case "svt.service.deactivation":
                    launchSvt();
                    break;
                case "routeplan.departure.reminder":
                    launchRoutePlanner();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK replaces the whole task, so this screen and its host are removed
     * from the back stack. The transition uses no enter animation and the activityExit animation.
     * requireContext throws if the fragment is detached.
     */
    private void launchVehicleActivity() {
        NciLog.error(TAG, "launchVehicleActivity() called");
        Intent intent = VehicleActivityIntentFactory.createVehicleIntent(this.requireContext());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().overridePendingTransition(0, R.anim.activityExit);
    }

    /**
     * Three-way choice: the CCS2 EV HVAC settings are considered only when the vehicle also has
     * HVAC pre-settings. Without pre-settings the generic climate screen opens. The intent is
     * started through getContext rather than the fragment.
     */
    private void launchHvacSettings() {
        Intent intent;
        if (NCIApplication.getApp().getCurrentVehicle().hasFeatureHvacPreSettings()) {
            if (NCIApplication.getApp().getCurrentVehicle().hasFeatureHvacPreSettingsCcs2Ev()) {
                intent = Henson.with(NCIApplication.getApp()).gotoHvacCcs2EvSettings().build();
                intent.putExtra("isRepeatView", false);
            } else {
                intent = Henson.with(NCIApplication.getApp()).gotoHvacPreSettings().build();
            }
        } else {
            intent = Henson.with(NCIApplication.getApp()).gotoClimateActivity().build();
        }
        getContext().startActivity(intent);
    }

    /**
     * Acts only when a vehicle VIN exists and the current vehicle's role is SECONDARY; owners and
     * vehicles without a role get no navigation.
     */
    private void launchSharedAccess() {
        if (NCIApplication.hasVehicleVin()) {
            if ((NCIApplication.getApp().getCurrentVehicle().getRole() != null) && NCIApplication.getApp().getCurrentVehicle().getRole().equals("SECONDARY")) {
                NciLog.error(TAG, "launchDeleteSharedAccess() called");
                Intent intent = Henson.with(context).gotoUserDetailsActivity().build();
                intent.putExtra("vehicle_vin", NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
                intent.putExtra("user_role", NCIApplication.getApp().getCurrentVehicle().getRole());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    private void launchBatterySettings() {
        Intent intent = Henson.with(getActivity()).gotoBatteryStatus().build();
        startActivity(intent);
    }

    /**
     * Reads the destination coordinates and address from the notification metadata. If either
     * coordinate equals 0, it falls back to navigation settings: latitude 0 with longitude 12.5
     * opens navigation settings, not last miles. The intent is built from the application context.
     */
    private void launchLastMiles(Notification notification) {
        Intent intent = new Intent(NCIApplication.getApp(), LastMilesActivity.class);
        LastMileNavigationNotificationMetadata metadata = new LastMileNavigationNotificationMetadata(notification.getDoubleValueFromMetadata("finalDestinationLatitude"), notification.getDoubleValueFromMetadata("finalDestinationLongitude"), notification.getStringValueFromMetadata("finalDestinationAddress"));
        intent.putExtra("data", metadata);
        if(metadata.getFinalDestinationLatitude() != 0 && metadata.getFinalDestinationLongitude() != 0){
            startActivity(intent);
        }
        else{
            launchNavigationRoot();
        }
    }

    /**
     * VIN and role extras are added only when a current vehicle exists; the screen opens either
     * way.
     */
    private void launchDelegation() {
        Intent intent = Henson.with(getActivity()).gotoUserZalmeRia().build();
        if (NCIApplication.getApp().getCurrentVehicle() != null) {
            intent.putExtra("vehicle_vin", NCIApplication.getApp().getCurrentVehicle().getVin());
            intent.putExtra("user_role", NCIApplication.getApp().getCurrentVehicle().getRole());
        }
        startActivity(intent);
    }

    private void launchNavigationRoot() {
        Intent intent = Henson.with(getActivity()).gotoNavigationSettingsActivity().build();
        startActivity(intent);
    }

    private void launchSvt() {
        Intent intent = Henson.with(getActivity()).gotoSvt().build();
        startActivity(intent);
    }

    /**
     * Called from onResume when granular privacy is on. It starts the notification activity with
     * MULTIPLE_TASK and finishes the host activity, so this history screen closes.
     */
    private void openNotificationActivity() {
        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The predictive-maintenance URL depends only on the notification's VIN.
     */
    private void openAddressWebView(Notification notification) {
        Intent intent = new Intent(context, OneIdWebViewActivity.class);
        intent.putExtra("EXTRA_URL", OneIdUtils.INSTANCE.getPredictiveMaintenanceUrl(notification.getVin()));
        intent.putExtra("EXTRA_INCLUDE_HEADER", true);
        startActivity(intent);
    }

    private void launchRemoteStart() {
        Intent intent = Henson.with(getActivity()).gotoRemoteActivity().build();
        startActivity(intent);
    }

    @Override
    public void hideLoading() {
        binding.firstFrame.setVisibility(View.GONE);
    }

    /**
     * Stops paging when the list turns out empty: the listener is detached and nulled, and the
     * adapter's loading flag is cleared so setRefreshing works again. Nothing happens if no
     * listener is attached.
     */
    @Override
    public void showEmptyState() {
        if(endlessScrollListener != null) {
            binding.recyclerView.removeOnScrollListener(endlessScrollListener);
            endlessScrollListener = null;
            adapter.setLoading(false);
        }
    }

    /**
     * Sets `refreshing` to match the filter, logs the change and reloads. The checkbox stays
     * disabled at half opacity until setRefreshing(false) re-enables it, which blocks further
     * toggles while the reload is pending.
     */
    protected void applyToggleState(boolean isChecked) {
        if (isChecked) {
            refreshing = true;
            ScreenAnalytics.instance.logUnreadFilterOn();
        } else {
            ScreenAnalytics.instance.logUnreadFilterOff();
            refreshing = false;
        }
        startRefresh();
        binding.selectCheckBox.setEnabled(false);
        binding.selectCheckBox.setAlpha(0.5f);
    }

    /**
     * Rebinds a single row; change animations are off, so the row updates without a cross-fade.
     */
    @Override
    public void selectTab(int position) {
        NciLog.warnSecondary(TAG,"Updating notifications adapter item: position " + position);
        adapter.notifyItemChanged(position);
    }

    /**
     * Looks up the dialog by tag so repeated taps reuse one fragment. The listener is reapplied on
     * reuse, so the latest caller's listener receives the button taps.
     */
    protected void showMarkAllReadDialog(DialogClickListener listener) {
        AlertDialogFragment dialog = (AlertDialogFragment) getParentFragmentManager().findFragmentByTag("Dialog_allread");
        if (dialog == null) {
            dialog = AlertDialogFragment.newInstance();
            configureDialog(2, dialog, listener);
            getParentFragmentManager().beginTransaction().add(dialog, "Dialog_allread").commit();
        } else {
            configureDialog(2, dialog, listener);
            getParentFragmentManager().beginTransaction().show(dialog).commit();
        }
    }

    /**
     * Uses the fragment manager of the application's current activity, not this fragment's. When
     * that activity is not a BaseActivity, no dialog is shown.
     */
    public void showInfoDialog() {
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            AlertDialogFragment dialog = (AlertDialogFragment) baseActivity.getSupportFragmentManager().findFragmentByTag("info");
            if (dialog == null) {
                dialog = new AlertDialogFragment();
                dialog.setTitleAndMessage("", getString(R.string.featureUnavailableMessage));
                configureInfoDialog(dialog);
                baseActivity.getSupportFragmentManager().beginTransaction().add(dialog, "info").commit();
            } else {
                configureInfoDialog(dialog);
                baseActivity.getSupportFragmentManager().beginTransaction().show(dialog).commit();
            }
        }
    }

    /**
     * True shows listLayout with a message that depends on the stored unread-only preference;
     * false shows contentLayout. A checked checkbox makes contentLayout visible in both cases.
     */
    void updateEmptyState(Boolean emptyNotifications) {
        if (emptyNotifications) {
            binding.listLayout.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);

            if (NCIApplication.getApp().getBridge().isUnreadNotification(NCIApplication.getApp().getUserId2())) {
                binding.emptyText.setText(R.string.noUnreadNotifications);
                binding.subtitleText.setVisibility(View.VISIBLE);
            } else {
                binding.emptyText.setText(R.string.noNotifications);
                binding.subtitleText.setVisibility(View.GONE);
            }
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.listLayout.setVisibility(View.GONE);
        }
        if (binding.selectCheckBox.isChecked()) {
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attachedToAddon(RefreshAddon addon) {
        this.addon = addon;
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Clears the list and shows the empty state; the final setRefreshing(false) hides the loading
     * frame shown just before, unless the adapter is loading.
     */
    @Override
    public void onBack() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.firstFrame.setVisibility(View.VISIBLE);
        updateEmptyState(true);
        setRefreshing(false);
    }

    /**
     * Called by setRefreshing(false): clears the view model's loading state and reports the
     * finished refresh to the addon when one is attached.
     */
    @Override
    public void onRetry() {
        viewModel.setLoading(false);
        if (addon != null) {
            addon.finishRefresh(this);
        }
    }

    /**
     * Row taps route first and are logged afterwards with the category and rule keys.
     */
    @Override
    public void onNotificationReceived(Notification notification) {
        handleNotificationClick(notification);
        ScreenAnalytics.instance.logTapNotification(notification.getCategoryKey(), notification.getRuleKey());
    }

    @Override
    public void onAddonClear() {
        if (addon != null) {
            addon.removeRefreshListener(this);
            addon = null;
        }

    }

    /**
     * Stored for building the web-view and shared-access intents.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * A language change resets the empty text and the activity title. `language` is only updated
     * in onStart, and any configuration change triggers a full refresh.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NciLog.warnDefault(TAG + "stored language" + language + "  device current language " + Locale.getDefault().getLanguage());
        if (!TextUtils.equals(language, Locale.getDefault().getLanguage())) {
            binding.emptyText.setText(getString(R.string.noNotifications));
            getActivity().setTitle(getString(R.string.notificationHistoryTitle));
        }
        startRefresh();
    }

    /**
     * Wires the view model before the list. It is attached to this view and registered on the
     * default EventBus, and onStart then checks isRegistered before registering again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerListBinding8.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(NotificationHistoryActivityModel.class);
        viewModel.attachView(this);
        EventBus.getDefault().register(viewModel);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // Turning off change animations makes notifyItemChanged rebind rows in place.
        if (binding.recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = new NotificationListAdapter(new ArrayList<>(0), this);
        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With the filter off, the spinner is hidden and a full refresh runs; with it on,
                // only unread notifications are fetched.
                if (!refreshing) {
                    binding.refreshLayout.setRefreshing(false);
                    startRefresh();
                } else {
                    if (refreshing) {
                        viewModel.fetchUnreadNotifications();
                        binding.refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
        setupScrollListener();
        // The stored preference is applied and the box checked before the change listener is
        // attached, so setChecked here does not call onNotificationToggle and write the preference
        // back. applyToggleState also starts the first refresh.
        if (NCIApplication.getApp() != null && NCIApplication.getApp().getUserId2() != null && NCIApplication.getApp().getBridge() != null) {
            applyToggleState(NCIApplication.getApp().getBridge().isUnreadNotification(NCIApplication.getApp().getUserId2()));
            binding.selectCheckBox.setChecked(NCIApplication.getApp().getBridge().isUnreadNotification(NCIApplication.getApp().getUserId2()));
        }
        binding.selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onNotificationToggle(buttonView, isChecked);
        });
        binding.titleText.setOnClickListener(v -> {
            onMarkAllReadClicked(v);
        });
        setupDowntimeBanner();
        setRetainInstance(false);
        return binding.getRoot();
    }

    /**
     * When the current vehicle has granular privacy on, the screen hands over to the notification
     * activity and closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NCIApplication.getApp() != null && NCIApplication.getApp().getCurrentVehicle() != null) {
            if (NCIApplication.getApp().getCurrentVehicle().isGranularPrivacyOn()) {
                openNotificationActivity();
            }
        }
        NciLog.warn("BottomNavigationAddon", TAG + "onResume");
    }

    /**
     * Re-registers the view model after onStop has unregistered it. Greenrobot EventBus throws if
     * a subscriber is registered twice, which the isRegistered check prevents.
     */
    @Override
    public void onStart() {
        super.onStart();
        NciLog.warn(TAG, "onStart: " + getClass().getName());
        if (!EventBus.getDefault().isRegistered(viewModel)) {
            EventBus.getDefault().register(viewModel);
        }
        notifications = viewModel.getNotifications4();
        // True when the session cache reports unread notifications for the current vehicle's VIN,
        // and false when there is no VIN.
        boolean vehicleChanged = NCIApplication.hasVehicleVin() ? NCIApplication.getApp().getSessionCache().hasUnreadNotifications(NCIApplication.getApp().getCurrentVehicle().getVin()) : false;

        // Unread notifications or a pending refresh flag force a full refresh; otherwise a
        // non-empty cached list refills the adapter, and an empty or null one leaves it as it is.
        if (vehicleChanged) {
            startRefresh();
        } else if (NCIApplication.getApp().getSessionCache().isRefreshPending()) {
            startRefresh();
        } else {
            if(notifications != null && !notifications.isEmpty()) {
                NciLog.warnFallback("onStart." + "notifications adapter can be updated with " + notifications.size() + " elements");

                updateAdapter(notifications);
            }
        }
        started = true;
        language = Locale.getDefault().getLanguage();
        // The pending flag is cleared after the decision, so the next onStart reuses the cache
        // unless the flag is set again.
        NCIApplication.getApp().getSessionCache().setRefreshPending(Boolean.FALSE);
        viewModel.refreshCachedVehicle();
        viewModel.markNotificationsViewed();
    }

    /**
     * Hides the loading frame and unregisters the view model, ending event delivery while stopped.
     */
    @Override
    public void onStop() {
        binding.firstFrame.setVisibility(View.GONE);
        super.onStop();
        EventBus.getDefault().unregister(viewModel);
    }

    /**
     * Returns at once while the adapter is loading a page. Hiding the loader also runs onRetry and
     * re-enables the checkbox that applyToggleState disabled.
     */
    @Override
    public void setRefreshing(boolean showLoader) {
        NciLog.warnLegacy(TAG, "displayLoader called with show=" + showLoader);
        if(adapter.isLoading()) return;

        if (showLoader) {
            binding.firstFrame.setVisibility(View.VISIBLE);
        } else {
            binding.firstFrame.setVisibility(View.GONE);
            onRetry();
            if (!binding.selectCheckBox.isEnabled()) {
                binding.selectCheckBox.setEnabled(true);
                binding.selectCheckBox.setAlpha(1f);
            }
        }
    }

    /**
     * Reloads according to the filter: a full refresh when it is off, unread-only when it is on.
     */
    @Override
    public void showContent() {
        binding.firstFrame.setVisibility(View.GONE);
        if (!refreshing) {
            startRefresh();
        } else if (refreshing) {
            viewModel.fetchUnreadNotifications();
        }
    }

    /**
     * Marks the adapter with pending clear and reattaches paging in case showEmptyState removed
     * it. The pull-down analytics event is logged for every caller, including onStart and
     * configuration changes.
     */
    @Override
    public void startRefresh() {
        adapter.setPendingClear(true);
        setupScrollListener();
        binding.firstFrame.setVisibility(View.GONE);
        viewModel.startRefresh();
        ScreenAnalytics.instance.logPullDownRefresh(AnalyticsScreen.NOTIFICATION_HISTORY_VEHICLE);
    }

    /**
     * Runs the same reload choice as showContent but leaves the loading frame untouched.
     */
    @Override
    public void showCancelDialog() {
        if (!refreshing) {
            startRefresh();
        } else if (refreshing) {
            viewModel.fetchUnreadNotifications();
        }
    }

    /**
     * updateEmptyState(FALSE) runs whatever the list size. replaceExisting true swaps the
     * adapter's items, while false appends them as the next page. setRefreshing(false) then
     * finishes the refresh.
     */
    @Override
    public void showNotifications(List notificationList, Boolean replaceExisting) {
        updateEmptyState(Boolean.FALSE);
        NciLog.warnSecondary(TAG,"Appending notifications to adapter: adding " + notificationList.size() + " elements");

        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.firstFrame.setVisibility(View.GONE);
        if(replaceExisting) {
            adapter.replaceItems(notificationList);
        } else {
            adapter.addItems(notificationList);
        }

        NciLog.warnSecondary(TAG,"Appending notifications to adapter: now there are " + adapter.getDataCount() + " elements");

        setRefreshing(false);
    }

}
