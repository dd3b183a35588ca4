/*
 * Shows the notification history list with pull-to-refresh and endless paging, and turns a tapped
 * notification into navigation to the matching feature screen. Data comes from the view model
 * reached through viewModelAddon. The activity implements the list-view callbacks
 * (showNotifications, showContent, setRefreshing, showEmptyState) that update the RecyclerView and
 * the loader frame. onCreate builds the list and scroll listener, and onStart decides whether to
 * refresh, fetch a first page, or leave the list alone. onResume moves to
 * NotificationHistoryActivity when the current vehicle has privacy on. Taps pass through
 * onNotificationReceived to dispatchNotification, which marks the item read, checks feature
 * availability and switches on category and rule keys.
 */
package org.valmedex.service.nci.notifications.activity;

import app.bottomnavigation.BottomNavigationAddon;
import app.base.BaseApplication;
import app.dialog.AlertDialogFragment;
import app.dialog.DialogClickListener;
import app.lifecycle.NoticeType;
import app.logging.NciLog;
import app.notification.history.NotificationHistoryContract;
import app.notification.history.NotificationHistoryViewModel;
import app.notification.list.NotificationListAdapter;
import app.notification.ui.NotificationHandler;
import app.notification.ui.NotificationListView;
import resources.R;
import app.ui.binding.CheckableListBinding;
import app.util.FeatureAvailability;
import app.util.OneIdUtils;
import app.viewmodel.addon.ViewModelAddon;
import ui.scroll.EndlessScrollListener;
import analytics.ScreenAnalytics;
import analytics3.AnalyticsScreen;

import refresh.RefreshAddon;
import refresh.RefreshListener;
import refresh.PullRefreshAddon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.core.view.OneIdWebViewActivity;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.RemoteConfigManager;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;
import org.valmedex.service.nci.garritix.view.VehicleActivityIntentFactory;
import org.valmedex.service.nci.lastmiles.model.LastMileNavigationNotificationMetadata;
import org.valmedex.service.nci.lastmiles.view.LastMilesActivity;
import org.valmedex.service.nci.notification.model.Notification;
import org.valmedex.service.nci.restrictions.view.RestrictionsActivity;

public class NotificationHistoryActivityDefault extends BaseToolBarActivity implements NotificationHandler, NotificationListView, RefreshListener {
    private static final String TAG = "NotifHistoryActiDefault";
    /**
     * Set in onStart and compared in onConfigurationChanged, so the title and subtitle text are
     * reloaded only when the device language has changed since the last start.
     */
    private String language;
    /**
     * Stays false until the first onStart completes. Until then, startRefresh leaves the loader
     * frame's visibility alone.
     */
    private boolean hasStarted;
    /**
     * Null until setupRecyclerView runs. setRefreshing, startRefresh, selectTab and paging all
     * dereference it, so none of them may run before onCreate has built the list.
     */
    private NotificationListAdapter adapter = null;
    private LinearLayoutManager layoutManager;
    /**
     * Null means no listener is attached. showEmptyState detaches it and clears it, and the next
     * startRefresh attaches a new one.
     */
    private EndlessScrollListener scrollListener;
    /**
     * Created in getContentLayout. It may be replaced through attachedToAddon and is cleared to
     * null by onAddonClear, which is why onRetry checks it for null.
     */
    private RefreshAddon contentAddon;
    private ViewModelAddon viewModelAddon;
    /**
     * Assigned in getContentLayout. Every view update in this class reads it, so that method must
     * have run first.
     */
    private CheckableListBinding binding;

    private void launchChargeScreen(){
        startActivity(Henson.with(this).gotoBatteryStatus().build());
    }

    /**
     * Shared by the remotecontrol, SVT and servicedelegation categories, so the rule key alone
     * picks the screen. For example, an SVT item with rule "hvac.autostop" opens HVAC settings. A
     * null or empty key does nothing, and a key missing from the switch falls through silently.
     */
    private void handleRemoteControlRule(String ruleKey){
        if (TextUtils.isEmpty(ruleKey)) {
            return;
        }
        // This check runs before the switch, so delegation and SVT rules must also pass
        // isRemoteStartOrHvacEnabled, or the user sees the info dialog instead.
        if(!FeatureAvailability.isRemoteStartOrHvacEnabled(ruleKey)){
            showInfoDialog();
            return;
        }
        switch (ruleKey) {
            case "remote.start.phone.error":
            case "remote.start.customer":
            case "remote.start.engine":
            case "remote.start.wait.presoak":
            case "remote.start.normal.only":
            case "remote.left.time.cycle":
                launchRemoteStart();
                break;
            case "hvac.vehicle.in.use":
            case "hvac.technical.issue":
            case "hvac.traction.battery.low":
            case "hvac.vehicle.not.connected.power":
            case "hvac.autostop":
            case "hvac.autostart":
                launchHvacPreSettings();
                break;
            case "delegate.invitation.receive":
                launchDelegateInvitation();
                break;
            case "delegate.invitation.accept":
            case "delegate.invitation.decline":
            case "delegated.service.will.expire.primary":
            case "delegated.service.expired.primary":
            case "revoke.authority.primary.notification":
            case "delegated.service.will.expire.secondary":
                launchDelegationScreen();
                break;
            case "authority.update.secondary":
                launchSharedAccessEditor();
                break;
            // A secondary user whose access ended or was revoked is sent back to a fresh vehicle
            // screen, with the whole task cleared.
            case "delegated.service.expired.secondary":
            case "revoke.authority.secondary.notification":
                clearPages();
                break;
            case "svt.service.deactivation":
                launchSvtDeactivation();
                break;
        }
    }

    /**
     * Picks one of three screens. If the vehicle has HVAC pre-settings and the CCS2 EV variant, it
     * opens CCS2 settings with isRepeatView false. With pre-settings only, it opens plain
     * pre-settings. Without pre-settings, it opens the climate screen. The CCS2 check is only
     * reached inside the pre-settings branch.
     */
    private void launchHvacPreSettings() {
        Intent intent;
        if (NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureHvacPreSettings()){
            if (NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureHvacPreSettingsCcs2Ev()){
                intent = Henson.with(NCIApplication.getInstance2()).gotoHvacCcs2EvSettings().build();
                intent.putExtra("isRepeatView", false);
            }else {
                intent = Henson.with(NCIApplication.getInstance2()).gotoHvacPreSettings().build();
            }
        }else{
            intent = Henson.with(NCIApplication.getInstance2()).gotoClimateActivity().build();
        }
        startActivity(intent);
    }

    private void launchSharedAccessEditor() {
        // Acts only for a vehicle with a VIN whose role is exactly "SECONDARY". The null check on
        // the role comes before equals, and for any other case the method does nothing.
        if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().getCurrentVehicle2().getRole() != null && NCIApplication.getInstance2().getCurrentVehicle2().getRole().equals("SECONDARY")){
            NciLog.error(TAG, "launchDeleteSharedAccess() called");
            Intent intent = Henson.with(this).gotoUserDetailsActivity().build();
            intent.putExtra("vehicle_vin",NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
            intent.putExtra("user_role", NCIApplication.getInstance2().getCurrentVehicle2().getRole());
            // REORDER_TO_FRONT brings an existing user-details screen forward instead of stacking
            // a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    private void launchMaintenance() {
        startActivity(Henson.with(this).gotoMaintenanceActivity().build());
    }

    /**
     * Builds destination metadata from the notification. If either coordinate is exactly 0.0, it
     * opens navigation settings instead of the last-mile screen; for example, latitude 48.85 with
     * longitude 0.0 goes to settings, and the prepared intent is dropped.
     */
    private void launchLastMileNavigation(Notification item){
        Intent intent = new Intent(NCIApplication.getInstance2(), LastMilesActivity.class);
        LastMileNavigationNotificationMetadata data = new LastMileNavigationNotificationMetadata(
                item.getDoubleValueFromMetadata("finalDestinationLatitude"),
                item.getDoubleValueFromMetadata("finalDestinationLongitude"),
                item.getStringValueFromMetadata("finalDestinationAddress"));
        intent.putExtra("data", data);
        double latitude = data.getFinalDestinationLatitude();
        double longitude = data.getFinalDestinationLongitude();
        if (latitude == 0.0d || longitude == 0.0d) {
            this.launchNavigationScreen();
        } else {
            startActivity(intent);
        }
    }

    private void launchDelegationScreen() {
        Intent intent = Henson.with(this).gotoUserZalmeRia().build();
        // The VIN and role extras are added only when a current vehicle exists. Otherwise the
        // screen opens without them.
        if (NCIApplication.getInstance2().getCurrentVehicle2()!=null){
            intent.putExtra("vehicle_vin", NCIApplication.getInstance2().getCurrentVehicle2().getVin());
            intent.putExtra("user_role", NCIApplication.getInstance2().getCurrentVehicle2().getRole());
        }
        startActivity(intent);
    }

    private void launchNavigationScreen() {
        startActivity(Henson.with(this).gotoNavigationSettingsActivity().build());
    }

    private void launchSvtDeactivation(){
        startActivity(Henson.with(this).gotoSvt().build());
    }
    /**
     * Finishes after starting the history screen, so this screen does not stay underneath it.
     */
    private void redirectToHistory() {
        Intent intent = new Intent(this, NotificationHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Loads the predictive-maintenance URL for the notification's VIN in the web view, with the
     * header extra set.
     */
    private void openAftersalesUrl(Notification item){
        Intent intent = new Intent(this, OneIdWebViewActivity.class);
        intent.putExtra("EXTRA_URL", OneIdUtils.INSTANCE.getPredictiveMaintenanceUrl(item.getVin()));
        intent.putExtra("EXTRA_INCLUDE_HEADER", true);
        startActivity(intent);
    }

    private void launchRemoteStart() {
        startActivity(Henson.with(this).gotoRemoteActivity().build());
    }

    private void launchRestrictions(){
        startActivity(new Intent(this, RestrictionsActivity.class));
    }

    private void launchDelegateInvitation(){
        startActivity(Henson.with(NCIApplication.getInstance2()).gotoInvitationListActivity().build());
    }

    private void launchMaintenanceDetails() {
        startActivity(Henson.with(this).gotoMaintenanceActivity().build());
    }

    /**
     * The collision URL is built from both the notification's VIN and its timestamp.
     */
    private void openCollisionUrl(Notification notification) {
        Intent intent = new Intent(this, OneIdWebViewActivity.class);
        intent.putExtra("EXTRA_URL", OneIdUtils.INSTANCE.getCollisionUrl(notification.getVin(), notification.getTimestamp()));
        intent.putExtra("EXTRA_INCLUDE_HEADER", true);
        startActivity(intent);
    }

    /**
     * Acts only when the view model reports more pages. Setting the adapter to loading first makes
     * setRefreshing return early, so the full-screen loader frame is not toggled while a page is
     * fetched.
     */
    private void loadMoreNotifications(){
        NciLog.warnSecondary(TAG,"loadMoreNotifications() called");
        if (getViewModel().hasMoreNotifications()) {
            adapter.setLoading(true);
            getViewModel().loadNextNotifications(true);
            if (getViewModel().isLoading()){
                setRefreshing(false);
            }
        }
    }

    /**
     * The item is marked read before any check, so it counts as read even when nothing opens. An
     * empty category only logs. A disabled feature shows the info dialog. A category missing from
     * the switch does nothing.
     */
    private void dispatchNotification(Notification item) {
        getViewModel().markAsRead(item);

        if (TextUtils.isEmpty(item.getCategoryKey())) {
            NciLog.warn(TAG, "No CategoryKey associated with the notification");
            return;
        }
        if (!FeatureAvailability.isFeatureEnabled(item.getCategoryKey(), item.getRuleKey())) {
            showInfoDialog();
            return;
        }
        switch (item.getCategoryKey()) {
            case "remotecontrol": {
                handleRemoteControlRule(item.getRuleKey());
                break;
            }
            case "SVT": {
                handleRemoteControlRule(item.getRuleKey());
                break;
            }
            case "geofencing": {
                launchRestrictions();
                break;
            }
            case "chargeev":
            case "EVBattery":
                // The isEmpty test comes before equals, so a null rule key opens the battery
                // screen rather than failing. Only the exact rule "charge.stop" leads to
                // clearPages instead.
                if (TextUtils.isEmpty(item.getRuleKey()) || !item.getRuleKey().equals("charge.stop")) {
                    launchChargeScreen();
                } else {
                    clearPages();
                }
                break;
            case "servicedelegation":
                handleRemoteControlRule(item.getRuleKey());
                break;
            case "maintenance":
                if (FeatureAvailability.isMaintenanceAlert(item.getRuleKey())){
                    launchMaintenanceDetails();
                } else {
                    launchMaintenance();
                }
                break;
            case "navigation":
                // Putting the constant first lets a null rule key fall to the navigation-settings
                // branch.
                if ("last.mile.destination.address".equals(item.getRuleKey())) {
                    launchLastMileNavigation(item);
                } else {
                    launchNavigationScreen();
                }
                break;
            case "collision":
                handleCollision(item);
                break;
            case "aftersales":
                handleAftersales(item);
                break;
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK wipes the current task, so the vehicle screen becomes its only
     * screen. No enter animation is used, only the exit animation.
     */
    private void clearPages() {
        NciLog.error(TAG, "launchVehicleActivity() called");
        Intent intent = VehicleActivityIntentFactory.createVehicleIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, R.anim.exitAnimation);
    }

    /**
     * The dialog cannot be cancelled, so only OK closes it. This setup runs for both new and
     * reused dialogs, which gives a reused fragment a fresh listener.
     */
    private void configureInfoDialog(AlertDialogFragment dialogFragment) {
        dialogFragment.setDialogType(1);
        dialogFragment.setCancelable(false);
        dialogFragment.setPositiveButtonRes(android.R.string.ok);
        dialogFragment.setListener(new DialogClickListener() {
            @Override
            public void onPositiveClicked(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClicked(DialogInterface dialog, int which) {
                //do nothing
            }
        });
    }

    /**
     * Static bridge that the anonymous scroll listener uses to reach the private paging method.
     */
    static void triggerLoadMore(NotificationHistoryActivityDefault notificationHistoryActivity) {
        notificationHistoryActivity.loadMoreNotifications();
    }

    /**
     * Creates the listener only when none exists. That is why calling this from onCreate and from
     * every startRefresh never attaches duplicates. It needs layoutManager, which
     * setupRecyclerView sets.
     */
    private void setupScrollListener() {
        if (scrollListener == null) {
            scrollListener = new EndlessScrollListener(layoutManager, 10) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    NciLog.warnLegacy(TAG, "Bottom of recycler view reached, load more notifications...");
                    triggerLoadMore(NotificationHistoryActivityDefault.this);
                }
            };
            binding.list.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Only the two listed aftersales rules open the web view. Any other rule, or a null rule, does
     * nothing.
     */
    private void handleAftersales(Notification notification){
        if (notification.getRuleKey() != null && notification.getRuleKey().equals("as.maintenance.reminder")){
            openAftersalesUrl(notification);
        } else if (notification.getRuleKey() != null && notification.getRuleKey().equals("as.replacement.suggestion")){
            openAftersalesUrl(notification);
        }
    }

    /**
     * Only the accident rule opens the collision page. Other collision rules are ignored.
     */
    private void handleCollision(Notification notification) {
        if (notification.getRuleKey() != null && notification.getRuleKey().equals("collision.accident.notification")){
            openCollisionUrl(notification);
        }
    }

    /**
     * Looked up through the addon on every call. It depends on initializeAddons having set
     * viewModelAddon.
     */
    private NotificationHistoryContract getViewModel() {
        return (NotificationHistoryContract) viewModelAddon.getModel(NotificationHistoryViewModel.class);
    }

    /**
     * Shows the banner and wires its click only when remote config asks for it. It is called at
     * list setup and on each pull refresh.
     */
    private void showMaintenanceBanner() {
        if (RemoteConfigManager.shouldShowRetainedNotice()) {
            binding.includedRow.titleText.setVisibility(View.VISIBLE);
            binding.includedRow.detailsLayout.setText(getString(R.string.SCB_Carina_Maintenance_Alert_Label));
            binding.includedRow.detailsLayout.setOnClickListener(this::openMaintenanceNotice);
        }
    }

    /**
     * Turning off change animations lets selectTab's notifyItemChanged redraw a row without a
     * cross-fade. The adapter starts empty, and rows arrive later through showNotifications.
     */
    private void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(this);
        binding.list.setLayoutManager(layoutManager);
        binding.list.setHasFixedSize(true);
        if (binding.list.getItemAnimator() != null) {
            ((SimpleItemAnimator) binding.list.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        binding.includedRow.titleText.setBackgroundColor(ContextCompat.getColor(this, R.color.bannerBackground));
        adapter = new NotificationListAdapter(new ArrayList<>(0), this);
        binding.list.setAdapter(adapter);
        showMaintenanceBanner();
    }

    /**
     * Passes the maintenance notice content together with the notice type name, so the notice
     * screen knows what to show.
     */
    private void openMaintenanceNotice(View view) {
        Intent intent = Henson.with(this).gotoSystemNoticeActivity().build();
        intent.putExtra("MAINTENANCE_MODE", RemoteConfigManager.getMaintenanceNotice());
        intent.putExtra("EXTRA_KEY_SYSTEM_NOTICE_TYPE", NoticeType.MAINTENANCE_NOTICE.name());
        startActivity(intent);
    }

    @Override
    public void hideLoading() {
        binding.checkBoxFrame.setVisibility(View.GONE);
    }

    /**
     * Detaches paging so reaching the bottom no longer loads more, and clears the adapter's
     * loading state so setRefreshing reacts again. It does nothing if no listener is attached.
     */
    @Override
    public void showEmptyState() {
        if (scrollListener != null){
            binding.list.removeOnScrollListener(scrollListener);
            scrollListener = null;
            adapter.setLoading(false);
        }
    }

    /**
     * Stops paging and then hides the loader. The order matters: the adapter's loading flag is
     * cleared before setRefreshing(false), which would otherwise return early.
     */
    @Override
    public void onBack() {
        showEmptyState();
        setRefreshing(false);
    }

    @Override
    public void selectTab(int position) {
        // Rebinds only the row at that position instead of the whole list.
        NciLog.warnSecondary(TAG,"Updating notifications adapter item: position "+position);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void attachedToAddon(RefreshAddon addon) {
        this.contentAddon = addon;
    }

    /**
     * In this class, a pull gesture only re-checks the maintenance banner.
     */
    @Override
    public void onRefresh() {
        showMaintenanceBanner();
    }

    /**
     * Shows the dialog on whichever activity the application reports as current, not necessarily
     * this one, and only if it is a BaseActivity. Reusing the fragment tagged "info" keeps
     * repeated calls from stacking dialogs.
     */
    public void showInfoDialog() {
        Activity currentActivity = BaseApplication.getInstance().getCurrentActivity();
        if (currentActivity instanceof BaseActivity){
            FragmentActivity activity = (BaseActivity) currentActivity;
            AlertDialogFragment current = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("info");
            if(current == null) {
                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                dialogFragment.setTitleAndMessage("", getString(R.string.featureUnavailableMessage));
                configureInfoDialog(dialogFragment);
                activity.getSupportFragmentManager().beginTransaction().add(dialogFragment, "info").commit();
            } else {
                configureInfoDialog(current);
                activity.getSupportFragmentManager().beginTransaction().show(current).commit();
            }
        }
    }

    /**
     * Inflates the binding and attaches the pull-refresh addon to binding.frame with this activity
     * as its listener. Everything that reads binding depends on this running first.
     */
    @Override
    public View getContentLayout() {
        binding = CheckableListBinding.inflate(getLayoutInflater());
        contentAddon = new PullRefreshAddon(this, binding.frame);
        addAddOn(contentAddon);
        contentAddon.addRefreshListener(this);
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.NOTIFICATION_HISTORY;
    }

    /**
     * Hides the list and shows actionLayout, the reverse of what showNotifications does, and then
     * hides the loader.
     */
    @Override
    public void showContent() {
        binding.list.setVisibility(View.GONE);
        binding.actionLayout.setVisibility(View.VISIBLE);
        setRefreshing(false);
    }

    /**
     * Registers the view-model addon that getViewModel reads, and the bottom navigation addon. The
     * super call comes first so the base class's addons are set up before these.
     */
    @Override
    public void initializeAddons() {
        super.initializeAddons();
        viewModelAddon = new ViewModelAddon(NotificationHistoryViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class klass) {
                return null;
            }
        };
        addAddOn(viewModelAddon);

        addAddOn(new BottomNavigationAddon(this, 13121974));
    }

    @Override
    protected boolean isAllowStickyWarning() {
        return false;
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Here the cancel callback simply starts a new refresh.
     */
    @Override
    public void showCancelDialog() {
        startRefresh();
    }

    /**
     * Hides the loader frame and then starts a new refresh.
     */
    public void onDismiss() {
        binding.checkBoxFrame.setVisibility(View.GONE);
        startRefresh();
    }

    /**
     * Dispatches first, so the item is marked read and navigation has started before the tap is
     * logged.
     */
    @Override
    public void onNotificationReceived(Notification item) {
        dispatchNotification(item);
        ScreenAnalytics.instance.logTapNotification(item.getCategoryKey(), item.getRuleKey());
    }

    /**
     * Unregisters and drops the refresh addon. After this, onRetry skips re-registering because
     * contentAddon is null.
     */
    @Override
    public void onAddonClear() {
        if (contentAddon != null) {
            contentAddon.removeRefreshListener(this);
            contentAddon = null;
        }
    }

    /**
     * Text is reloaded only on a language change. For example, stored "en" and device "fr" reloads
     * the title and subtitle. language itself is not updated here; it stays until the next
     * onStart. A refresh runs on every configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NciLog.warnDefault(TAG + "stored language" + language + "  device current language "+ Locale.getDefault().getLanguage());
        if (!TextUtils.equals(language, Locale.getDefault().getLanguage())){
            binding.subtitleText.setText(this.getString(R.string.notificationHistorySubtitle));
            this.setTitle(this.getString(R.string.notificationHistoryTitle));
        }
        startRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The recycler view is built before the scroll listener, because the listener is created
        // with layoutManager.
        super.onCreate(savedInstanceState);
        setupRecyclerView();
        setupScrollListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each link in the chain is null-checked. The redirect happens only when privacy is on and
        // the vehicle is not an India cross-badge vehicle.
        if (NCIApplication.getInstance2()!=null && NCIApplication.getInstance2().getCurrentVehicle2()!=null && (NCIApplication.getInstance2().getCurrentVehicle2().isPrivacyOn() && !NCIApplication.getInstance2().getCurrentVehicle2().isIndiaCrossBadgeVehicle()) ){
            redirectToHistory();
        }
    }

    /**
     * Checks in order and takes the first that is true. Unread notifications for the current VIN
     * lead to a refresh. Next, a cached refresh-pending flag leads to a refresh. Next,
     * notifications already held lead to a refresh. Otherwise, if more pages exist, the first page
     * is fetched without the refresh flag. hasVehicleVin guards the vehicle lookup.
     */
    @Override
    protected void onStart() {
        super.onStart();
        NciLog.warn(TAG, "onStart: " + this.getClass().getName());
        List<Notification> notifications = getViewModel().getNotifications4();
        boolean pendingRefresh = NCIApplication.hasVehicleVin() ? NCIApplication.getInstance2().getSessionCache().hasUnreadNotifications(NCIApplication.getInstance2().getCurrentVehicle2().getVin()) : false;
        if (pendingRefresh) {
            startRefresh();
        }else if (NCIApplication.getInstance2().getSessionCache().isRefreshPending()){
            startRefresh();
        } else if (notifications != null && !notifications.isEmpty()) {
            NciLog.warnFallback("onStart.notifications adapter can be updated with "+notifications.size() +" elements");
            startRefresh();
        } else if (getViewModel().hasMoreNotifications()) {
            NciLog.warnFallback("onStart.notifications have to be fetched");
            getViewModel().loadNextNotifications(false);
        }
        // These run after the decision: hasStarted and language are recorded, and the pending flag
        // is cleared so the next start does not refresh again for the same reason.
        hasStarted = true;
        language = Locale.getDefault().getLanguage();
        NCIApplication.getInstance2().getSessionCache().setRefreshPending(Boolean.FALSE);
        getViewModel().refreshCachedVehicle();
        getViewModel().markNotificationsViewed();
    }

    @Override
    protected void onStop() {
        binding.checkBoxFrame.setVisibility(View.GONE);
        super.onStop();
    }

    /**
     * Ignored entirely while the adapter is loading. Hiding the loader also calls onRetry, which
     * clears the view model's loading flag and re-registers the refresh listener. It also
     * re-enables a disabled checkBox at full opacity.
     */
    @Override
    public void setRefreshing(boolean show) {
        NciLog.warnLegacy(TAG, "displayLoader called with show=" + show);
        if (adapter.isLoading()) {
            return;
        }
        if (show) {
            binding.checkBoxFrame.setVisibility(View.VISIBLE);
        } else {
            binding.checkBoxFrame.setVisibility(View.GONE);
            onRetry();
            if(!binding.checkBox.isEnabled()) {
                binding.checkBox.setEnabled(true);
                binding.checkBox.setAlpha(1.0f);
            }
        }
    }

    /**
     * refresh is unboxed, so it must not be null. true hands the items to replaceItems and false
     * hands them to addItems, so a further page goes to the adapter without a reset.
     */
    @Override
    public void showNotifications(List notifications, Boolean refresh) {
        NciLog.warnSecondary(TAG,"Appending notifications to adapter: adding "+notifications.size()+" elements");
        binding.list.setVisibility(View.VISIBLE);
        binding.actionLayout.setVisibility(View.GONE);
        if (refresh) {
            adapter.replaceItems(notifications);
        } else {
            adapter.addItems(notifications);
        }
        NciLog.warnSecondary(TAG,"Appending notifications to adapter: now there are "+adapter.getDataCount()+" elements");
        setRefreshing(false);
    }

    @Override
    public void onRetry() {
        getViewModel().setLoading(false);
        if (contentAddon != null) {
            contentAddon.addRefreshListener(this);
        }
    }

    /**
     * Marks the adapter for clearing, re-attaches paging if showEmptyState removed it, and hides
     * the loader only after the first start. It sets the view model to loading before asking it to
     * refresh. The analytics event is logged for every caller, including onStart and configuration
     * changes, not only pull gestures.
     */
    @Override
    public void startRefresh() {
        adapter.setPendingClear(true);
        setupScrollListener();
        if (hasStarted) {
            binding.checkBoxFrame.setVisibility(View.GONE);
        }
        getViewModel().setLoading(true);
        getViewModel().startRefresh();
        ScreenAnalytics.instance.logPullDownRefresh(this.getScreenName());
    }
}
