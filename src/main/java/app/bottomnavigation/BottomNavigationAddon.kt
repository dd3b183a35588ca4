/*
 * Attaches to an AddonActivity as a lifecycle callback and drives its BottomNavigationView. It
 * wires item taps to activity launches, checks the tab chosen by tabMode, and enables or disables
 * tabs from vehicle, SVT, terms, location-feature and navigation-block state. It listens on the
 * default EventBus from onCreate, onStart or onResume until onStop or onDestroy, and recomputes
 * the notification badge from stored flags. setContentView must run before onResume or any block
 * event, because those paths dereference bottomNavigationView with !!. A pushed SVT status change
 * stores its fields and shows a dialog two seconds later on the main looper; confirming it saves a
 * status date and restarts at the notifications or vehicle screen.
 */
package app.bottomnavigation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import analytics3.AnalyticsScreen
import resources.R
import app.base.BaseApplication
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.events.BottomNavigationBlockEvent
import app.events.SyraNixNavigationBlockEvent
import app.events.SvtStatusChangeEvent
import app.logging.NciLog
import app.navigation.ScreenNavigator
import notification.event.NotificationUnreadFlagEvent
import notification.event.NotificationUnreadFlagEventApp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.AddonActivity
import org.valmedex.service.core.view.BaseActivity
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.garritix.cross.model.UserContext
import org.valmedex.service.nci.helpandsupport.view.HelpAndSupportActivity
import org.valmedex.service.nci.notifications.activity.NotificationActivity
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.vehicle.view.VehicleActivity
import org.valmedex.service.nci.vlocation.view.VehicleLocationActivity
import api.text.ActivityTransitions
import app.ui.base.BaseViewCallbacks
import app.util.BrandRegion
import app.util.DateTimeUtils
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager

/**
 * activity is nullable and cleared in onDestroy, so launches and SVT navigation after destruction
 * do nothing; tabMode selects which item selectCurrentMenuItem checks.
 */
class BottomNavigationAddon(private var activity: AddonActivity?, private val tabMode: Int) : BaseViewCallbacks() {

    /**
     * Set by selectCurrentMenuItem or by a user tap, then read by handleSelectedMenuItem to decide
     * which screen to open.
     */
    private var selectedItem: MenuItem? = null
    private var bottomNavigationView: BottomNavigationView? = null
    /**
     * Badge on the item at secondItemIndex; stays null until attachBadgeToItem runs after the view
     * is found, and updateUnreadBadge skips work while it is null.
     */
    private var notificationBadge: BadgeDrawable? = null
    /**
     * Created on the main looper in onCreate and used only to delay the SVT dialog; its queue is
     * emptied in onDestroy, not onStop.
     */
    private var handler: Handler? = null

    /**
     * Copied from the latest SVT event by applySvtStatusChange; svtStatusRequiresAction chooses
     * the screen opened after the dialog is confirmed.
     */
    private var svtStatusActive: Boolean = false
    private var svtStatusRequiresAction: Boolean = false
    /**
     * Zero means nothing is pending: a positive click sends only a non-zero id, then resets it to
     * zero so a repeated click sends nothing.
     */
    private var svtStatusValue: Int = 0

    /**
     * These are menu positions, not item ids, and every availability rule addresses tabs by
     * position, so reordering the menu changes which tabs they disable.
     */
    private val firstItemIndex = 1
    private val secondItemIndex = 2



    /**
     * getOrCreateBadge reuses an existing badge for the same id, so repeated calls do not stack
     * badges; if the view was not found, the badge stays null.
     */
    private fun attachBadgeToItem(activity: AddonActivity) {
        val bottomMenu = bottomNavigationView?.menu

        val notificationItem = bottomNavigationView?.let { bottomMenu?.getItem(secondItemIndex) }
        val notificationItemId = if (notificationItem != null) notificationItem.itemId else null
        notificationBadge = if (notificationItemId != null) bottomNavigationView?.getOrCreateBadge(notificationItemId) else null
        notificationBadge?.setBackgroundColor(ContextCompat.getColor(activity, R.color.notification_badge))
    }



    /**
     * The isRegistered guard matters because EventBus throws when an already-registered subscriber
     * registers again, and this is called from three lifecycle methods.
     */
    private fun registerToEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterFromEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onCreate(bundle: Bundle?, activity: AddonActivity) {
        registerToEventBus()
        handler = Handler(Looper.getMainLooper())
    }

    /**
     * Events are not received between onStop and the next start, so the badge is recomputed from
     * stored state instead of waiting for a new event.
     */
    override fun onStart(activity: AddonActivity?) {
        registerToEventBus()
        refreshNotificationBadge()
    }

    /**
     * Availability and the checked item are reapplied because vehicle or terms state may have
     * changed while another screen was in front; the bar is hidden during maintenance or when
     * isMinimumOs is false.
     */
    override fun onResume(activity: AddonActivity) {
        super.onResume(activity)
        registerToEventBus()
        updateMenuItemsAvailability()
        selectCurrentMenuItem()
        if (RemoteConfigManager.isMaintenanceActive() || !NCIApplication.getInstance().getBridge().isMinimumOs) {
            bottomNavigationView?.setVisibility(View.GONE)
        } else {
            bottomNavigationView?.setVisibility(View.VISIBLE)
        }
    }

    override fun onPause(activity: AddonActivity) {
        super.onPause(activity)
    }

    /**
     * After this, no events arrive, but a dialog already posted on the handler can still run until
     * onDestroy clears it.
     */
    override fun onStop(activity: AddonActivity?) {
        super.onStop(activity)
        unregisterFromEventBus()
    }

    override fun onDestroy(activity: AddonActivity) {
        super.onDestroy(activity)
        unregisterFromEventBus()
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
        selectedItem = null
        this.activity = null
    }

    /**
     * The passed view is not used; the bar is looked up by id in the activity. reselectMenuItems
     * runs before the selection listener is set, so that pass does not launch activities. The
     * insets listener keeps left and right system-bar padding and zeroes top and bottom.
     */
    override fun setContentView(view: View, activity: AddonActivity) {
        val view = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        bottomNavigationView = view
        reselectMenuItems(bottomNavigationView)
        bottomNavigationView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(systemBars.left, 0, systemBars.right, 0)
                insets
            }
        }
        bottomNavigationView?.setOnItemSelectedListener { menuItem ->
            onMenuItemSelected(menuItem)
        }
        attachBadgeToItem(activity)
        updateMenuItemsAvailability()
        selectCurrentMenuItem()
    }



    /**
     * tabMode values are matched literally to menu positions and any other value checks item 0;
     * the menu must hold at least five items because index 4 is used.
     */
    private fun selectCurrentMenuItem() {
        val menu: Menu = bottomNavigationView!!.menu

        // tab mode values passed by the hosting activity
        val menuItem = when (tabMode) {
            8112008 -> menu.getItem(firstItemIndex)
            13121974 -> menu.getItem(secondItemIndex)
            13121975 -> menu.getItem(4)
            19112014 -> menu.getItem(3)
            else -> {
                menu.getItem(0)
            }
        }

        this.selectedItem = menuItem
        selectedItem?.isChecked = true
    }



    /**
     * The negative button does nothing, so the stored SVT state is kept until the next positive
     * click or event.
     */
    private val dialogListener: DialogClickListener = object : DialogClickListener {

        override fun onNegativeClicked(dialog: DialogInterface, whichButton: Int) {}

        override fun onPositiveClicked(dialog: DialogInterface, whichButton: Int) {
            if (svtStatusValue != 0) {
                sendSvtStatus(svtStatusValue)
                svtStatusValue = 0
                NciLog.warn(TAG, "onPositiveClicked : onSvtStatusChanged called")
                onSvtStatusChanged()
            }
        }
    }


    /**
     * Shows progress keyed by the notification id, then saves the current time as a UTC string
     * with literal T and Z for the current vehicle's VIN; requires a current user context and
     * vehicle, since !! throws NullPointerException otherwise.
     */
    private fun sendSvtStatus(notificationId: Int) {
        (NCIApplication.getInstance().getAppComponent() as INCIServiceManager).getDatabaseService().showProgress(notificationId)
        val date = DateTimeUtils.formatDateUtc(DateTimeUtils.currentDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'")
        val bridge = BaseApplication.getInstance().getBridge()
        val currentVehicle = NCIApplication.getCurrentUserContext()!!.getCurrentVehicle()!!
        bridge.saveSvtStatusDate(currentVehicle.getVin(), date!!)
    }


    /**
     * Badge shows when vehicle notifications are unread, app notifications are unread (checked
     * only in the default region), or the retained notice is on without a downtime badge, and
     * privacy is off. Example: no unread of either kind, notice on, no downtime badge, privacy off
     * gives true. With a VIN but no current vehicle, the badge is left unchanged.
     */
    private fun refreshNotificationBadge() {
        val isNotificationCenterActive = RemoteConfigManager.shouldShowRetainedNotice()
        val appDownNotice = NCIApplication.getInstance().getBridge().appDownNoticeEndTime
        val isAppDownNotice = BaseApplication.getInstance().bridge.isAppDowntimeBadge(appDownNotice)
        var isAppDownNoticePref = (isNotificationCenterActive && !isAppDownNotice)
        if (NCIApplication.hasVehicleVin()) {
            val bridge = BaseApplication.getInstance().getBridge()
            if (NCIApplication.getInstance().getCurrentVehicle2() != null) {
                val hasUnread = bridge
                    .hasUnreadNotifications(NCIApplication.getInstance().getCurrentVehicle2()!!.getVin())
                val hasUnreadApp = if (BrandRegion.isDefaultRegion()) {
                    bridge.hasUnreadNotificationsApp(NCIApplication.getInstance().getCurrentVehicle2()!!.getVin())
                } else {
                    false
                }
                NciLog.warn(TAG, "onHasUnreadNotificationsEvent Preference 1$hasUnread")
                NciLog.warn(TAG, "onHasUnreadNotificationsEvent App Preference 1$hasUnreadApp")
                // Comparing with == false means a null vehicle also hides the badge.
                updateUnreadBadge(
                    (hasUnread || hasUnreadApp || isAppDownNoticePref) &&
                        !PrivacyManager.isStoredPrivacyOn() &&
                        NCIApplication.getInstance().getCurrentVehicle2()?.isPrivacyOn() == false
                )
            }
        } else {
            updateUnreadBadge(false)
        }
    }

    private fun updateUnreadBadge(visible: Boolean) {
        NciLog.warn(TAG, "onHasUnreadNotificationsEvent show 1$visible")
        if (notificationBadge != null) {
            notificationBadge?.setVisible(visible)
        }
    }

    /**
     * The rules run in order and, after the first assignment, only disable, so a later check can
     * never re-enable a tab. Example: vehicle present, SVT off, POO confirmed, terms agreed, no
     * location feature leaves item 2 enabled and item 1 disabled. With no vehicle, item 2 is not
     * touched unless terms are not agreed.
     */
    private fun updateMenuItemsAvailability() {
        val menu = bottomNavigationView!!.menu
        if (NCIApplication.getInstance().getCurrentVehicle2() != null) {
            val svtActive = NCIApplication.getInstance().getBridge().isSvtActivated
            menu.getItem(firstItemIndex).isEnabled = !svtActive
            menu.getItem(secondItemIndex).isEnabled = !svtActive

            // disable both items while the current vehicle is not POO-confirmed
            val vehicle: UserContext? = NCIApplication.getCurrentUserContext()
            if (vehicle?.getCurrentVehicle()?.isPooConfirmed() == false) {
                menu.getItem(firstItemIndex).setEnabled(false)
                menu.getItem(secondItemIndex).setEnabled(false)
            }
        } else {
            menu.getItem(firstItemIndex).isEnabled = false
        }
        if (!NCIApplication.getInstance().getBridge().isTcAgreed()) {
            menu.getItem(firstItemIndex).isEnabled = false
            menu.getItem(secondItemIndex).isEnabled = false
        }
        if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance().getCurrentVehicle2() != null) {
            if (NCIApplication.getInstance().getCurrentVehicle2()?.hasFeatureVehicleLocation() != true) {
                menu.getItem(firstItemIndex).isEnabled = false
            }
        }
    }

    /**
     * The event's flag is only logged; the badge is rebuilt from stored preferences, so both
     * notification events end in the same path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHasUnreadNotificationsEvent(hasUnreadNotificationsEvent: NotificationUnreadFlagEvent) {
        NciLog.warn(TAG, "onHasUnreadNotificationsEvent " + hasUnreadNotificationsEvent.hasUnreadNotifications)
        // update notification item state
        refreshNotificationBadge()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHasUnreadNotificationsEventApp(hasUnreadNotificationsEventApp: NotificationUnreadFlagEventApp) {
        NciLog.warn(TAG, "onHasUnreadNotificationsEventApp " + hasUnreadNotificationsEventApp.hasUnreadNotificationsApp)
        // update notification item state
        refreshNotificationBadge()
    }

    /**
     * Only events whose VIN matches the current vehicle are handled; pushNotification is
     * dereferenced with !!, and only pushed events lead to the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSvtStatusChangedEvent(svtStatusChangeEvent: SvtStatusChangeEvent) {
        NciLog.warn(TAG, "SvtStatusChangeEvent = svt status : " + svtStatusChangeEvent.isSvtOn)
        if (NCIApplication.hasVehicleVin()
            && TextUtils.equals(
                NCIApplication.getCurrentUserContext()!!.getCurrentVehicle()!!.getVin(),
                svtStatusChangeEvent.vin
            )) {
            NciLog.warn(TAG, "Svt Status concerns the current vehicle")
            if (svtStatusChangeEvent.pushNotification!!) {
                applySvtStatusChange(svtStatusChangeEvent, true)
                showSvtStatusChangeDelayed(svtStatusChangeEvent)
            } else {
                applySvtStatusChange(svtStatusChangeEvent, false)
            }
        }
    }

    /**
     * withDialog is only logged; a null ready counts as false.
     */
    private fun applySvtStatusChange(svtStatusChangeEvent: SvtStatusChangeEvent, withDialog: Boolean) {
        NciLog.warn(TAG, "applySvtStatusChange with dialog$withDialog")
        this.svtStatusActive = svtStatusChangeEvent.isSvtOn
        this.svtStatusRequiresAction = svtStatusChangeEvent.ready ?: false
        this.svtStatusValue = svtStatusChangeEvent.notificationId
    }

    /**
     * Nothing is posted if onCreate has not created the handler; the lambda keeps the event's
     * title and message until it runs two seconds later.
     */
    private fun showSvtStatusChangeDelayed(svtStatusChangeEvent: SvtStatusChangeEvent) {
        handler?.postDelayed({ this.showSvtStatusChangeDialog(svtStatusChangeEvent.title, svtStatusChangeEvent.message) },
            2000.toLong()
        )
    }

    /**
     * Uses the application's current activity rather than the hosting one, so the dialog appears
     * on whatever BaseActivity is in front; an existing fragment tagged info is reconfigured and
     * shown instead of adding a second one.
     */
    private fun showSvtStatusChangeDialog(title: String?, message: String?) {
        NciLog.warn(TAG, "showSvtStatusChangeDialog$title")
        val currentActivity: Activity? = BaseApplication.getInstance().currentActivity
        if (currentActivity is BaseActivity) {
            NciLog.warn(TAG, "showSvtStatusChangeDialog :: currentActivity$title")
            val fa = currentActivity
            var dialogFragment =
                fa.supportFragmentManager.findFragmentByTag("info") as AlertDialogFragment?
            if (dialogFragment == null) {
                NciLog.warn(TAG, "showSvtStatusChangeDialog :: dialogFragment == null$title")
                dialogFragment = AlertDialogFragment.newInstanceWithTitleAndMessage(
                    R.string.svt_status_dialog_title,
                    android.R.string.ok
                )
                configureSvtDialog(title, message, dialogFragment, dialogListener)
                fa.supportFragmentManager.beginTransaction().add(dialogFragment, "info")
                    .commit()
            } else {
                NciLog.warn(TAG, "showSvtStatusChangeDialog :: dialogFragment != null$title")
                configureSvtDialog(title, message, dialogFragment, dialogListener)
                fa.supportFragmentManager.beginTransaction().show(dialogFragment).commit()
            }
        }
    }

    /**
     * Returns early without an activity or target; the zero transition values replace the switch
     * animation.
     */
    private fun launchTargetActivity(targetActivity: Class<*>?) {
        if (targetActivity == null || activity == null) {
            return
        }
        NciLog.warn(TAG, "launchTargetActivity() " + targetActivity.name)
        val intent = Intent(activity, targetActivity)
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (activity != null) {
            activity!!.startActivity(intent)
        }
        activity?.let { ActivityTransitions.overrideTransition(it, 0, 0) }
    }

    /**
     * BottomNavigationView marks the tapped item selected only when this returns true, so unknown
     * ids leave the current selection in place.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        this.selectedItem = item
        return handleSelectedMenuItem()
    }

    /**
     * Each known id opens its screen and reports the tab switch to ScreenNavigator; any other id
     * returns false.
     */
    private fun handleSelectedMenuItem(): Boolean {
        if (selectedItem != null) {
            val itemId = selectedItem?.getItemId()
            if (itemId == R.id.navigation_dashboard) {
                launchTargetActivity(VehicleActivity::class.java)
                ScreenNavigator.INSTANCE.switchTab(AnalyticsScreen.DASHBOARD)
            } else if (itemId == R.id.navigation_vehicle) {
                launchTargetActivity(VehicleLocationActivity::class.java)
                ScreenNavigator.INSTANCE.switchTab(AnalyticsScreen.NAVIGATION)
            } else if (itemId == R.id.navigation_notifications) {
                launchTargetActivity(NotificationActivity::class.java)
                ScreenNavigator.INSTANCE.switchTab(AnalyticsScreen.NOTIFICATION_HISTORY)
            } else if (itemId == R.id.navigation_help) {
                launchTargetActivity(HelpAndSupportActivity::class.java)
                ScreenNavigator.INSTANCE.switchTab(AnalyticsScreen.HELP_SUPPORT)
            } else if (itemId == R.id.navigation_profile) {
                launchTargetActivity(AccountSettingsActivity::class.java)
                ScreenNavigator.INSTANCE.switchTab(AnalyticsScreen.PROFILE)
            } else {
                return false
            }

            return true
        }
        return false
    }

    /**
     * The argument means block: true disables every item, and false enables all of them, then
     * reapplies the availability rules so tabs that must stay off are disabled again.
     */
    private fun setMenuItemsEnabled(isEnabled: Boolean) {
        val navigation = bottomNavigationView!!
        val menu = navigation.menu
        val size = menu.size()
        for (i in 0..<size) {
            val item = menu.getItem(i)
            item.setEnabled(!isEnabled)
        }
        if (!isEnabled) {
            updateMenuItemsAvailability()
        }
    }

    /**
     * Both branches clear the task, so the back stack is dropped; a pending required action opens
     * notifications, otherwise the vehicle screen.
     */
    private fun onSvtStatusChanged() {
        NciLog.warn(TAG, "onSvtStatusChanged")
        if (activity != null) {
            if (svtStatusRequiresAction) {
                val intent = Intent(activity, NotificationActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity?.startActivity(intent)
                activity?.let { ActivityTransitions.overrideTransition(it, 0, 0) }
            } else {
                val intent = Intent(activity, VehicleActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity?.startActivity(intent)
                activity?.let { ActivityTransitions.overrideTransition(it, 0, 0) }
            }
        }
    }

    /**
     * Non-cancelable, so the dialog closes only through a button, which routes to dialogListener.
     */
    private fun configureSvtDialog(
        title: String?, message: String?, dialogFragment: AlertDialogFragment,
        localListener: DialogClickListener
    ) {
        dialogFragment.setTitleAndMessage(title, message)
        dialogFragment.setDialogType(1)
        dialogFragment.setCancelable2(false)
        dialogFragment.setListener(localListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomNavigationBlockEvent(event: BottomNavigationBlockEvent) {
        NciLog.warn(TAG, "onBottomNavigationBlockEvent " + event.blockNavigation)
        setMenuItemsEnabled(event.blockNavigation)
    }


    /**
     * The block flag is stored on the bridge, so refreshMenuEnabledState and later readers see it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSrpNavigationBlockEvent(event: SyraNixNavigationBlockEvent) {
        NciLog.warn(TAG, "onBottomNavigationBlockEvent " + event.isBlockNavigation)
        BaseApplication.getInstance().getBridge().isBlockSrpScreen = event.isBlockNavigation
        refreshMenuEnabledState()
    }

    /**
     * When getDefaultId returns true, the stored block flag is ignored here; otherwise a block
     * disables item 1 and no block reapplies availability. The POO check runs in both cases and
     * only disables.
     */
    private fun refreshMenuEnabledState() {
        val blockSrpScreen = BaseApplication.getInstance().getBridge().isBlockSrpScreen
        val navigation = bottomNavigationView!!
        val menu = navigation.menu
        if (!SvtManager.getDefaultId()) {
            if (blockSrpScreen) menu.getItem(firstItemIndex).isEnabled = false else updateMenuItemsAvailability()
        }
        if (NCIApplication.hasVehicleVin()) {
            if (!NCIApplication.getCurrentUserContext()!!.getCurrentVehicle()!!.isPooConfirmed()) {
                menu.getItem(firstItemIndex).isEnabled = false
            }
        }
    }

    /**
     * Selecting each item in turn leaves the last item selected; selectCurrentMenuItem later sets
     * the checked item from tabMode.
     */
    private fun reselectMenuItems(bottomNavigationView: BottomNavigationView?) {
        if (bottomNavigationView != null) {
            val navigationViewMenu = bottomNavigationView.getMenu()
            val menuItemsCount = navigationViewMenu.size()
            for (i in 0 until menuItemsCount) {
                bottomNavigationView.setSelectedItemId(navigationViewMenu.getItem(i).itemId)
            }
        }
    }

    /**
     * Log tag shared by every NciLog call in this class.
     */
    companion object {
        private const val TAG = "BottomNavigationAddon"
    }
}
