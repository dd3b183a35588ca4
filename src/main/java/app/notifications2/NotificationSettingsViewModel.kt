/*
 * Loads, caches and edits each vehicle's notification-category switches for a
 * NotificationListView. requestSettings asks the map service for every vehicle of the current
 * user, and the replies come back as GetDataEvent posts. Each successful reply is turned by
 * buildSettingItems into a header row plus one row per enabled category and stored per vin in
 * itemsByVin. showItems then joins all vehicles, with dividers between them, into one list for the
 * view. A toggle goes through onSettingUpdated, which records the vin and category because the
 * update reply carries neither, and the reply handler passes them on to applyCategoryStatus.
 */
package app.notifications2

import android.text.TextUtils
import org.greenrobot.eventbus.Subscribe
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.logging.NciLog
import app.notificationsettings.NotificationListView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.notificationsettings.model.NotificationCategories
import org.valmedex.service.nci.notificationsettings.model.NotificationCategory
import org.valmedex.service.nci.notificationsettings.model.NotificationSetting
import org.valmedex.service.nci.notificationsettings.model.NotificationSettingItem
import org.valmedex.service.nci.notificationsettings.model.NotificationSettings
import org.valmedex.service.nci.service.manager.INCIServiceManager
import app.util.BrandRegion

internal class NotificationSettingsViewModel : CoreViewModel<ScreenContract>(), NotificationSettingListener {
    /**
     * Set only by onSettingUpdated when the toggled item has a vin. The update-result handler
     * reads it, so an update reply that arrives before any vin was recorded throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedVin: String
    private var selectedCategory: String? = null
    /**
     * Keyed by vin, then by category key. applyCategoryStatus overwrites the status of every
     * setting in the matched list, and a missing vin or category leaves it unchanged.
     */
    private val settingsByVin = HashMap<String?, HashMap<String?, List<NotificationSetting>>>()
    /**
     * Holds the rows built for each vin, header included. A later successful fetch for the same
     * vin replaces its entry, and attachView shows this cache instead of fetching again.
     */
    private val itemsByVin = HashMap<String?, List<NotificationSettingItem>>()
    private var displayItems = ArrayList<NotificationSettingItem>()
    override fun onViewCreated(viewContract: ScreenContract?) {
        // Any contract that is not a NotificationListView fails this cast with ClassCastException.
        attachView(viewContract as NotificationListView)
    }

    /**
     * Decides whether a category row is shown for this vehicle. A null vehicle or an unlisted key
     * gives false. EV categories also need isEvVehicle, so "chargeev" on a non-EV vehicle is false
     * even with remote charging. "navigation" and "privacymode" depend only on application-wide
     * flags, but they still need a non-null vehicle.
     */
    private fun isFeatureEnabled(categoryKey: String, vehicle: Vehicle?): Boolean {
        if (vehicle != null) {
            when (categoryKey) {
                "geofencing" -> return vehicle.hasFeatureRestrictions()
                "EVBattery" -> return vehicle.hasFeatureBatteryNotification() && vehicle.isEvVehicle
                "chargeev" -> return vehicle.hasFeatureRemoteCharging() && vehicle.isEvVehicle
                "remotecontrol" -> return vehicle.hasFeatureRemoteControls()
                "assistance" -> return vehicle.hasFeatureAssistance()
                "statusreminder" -> return vehicle.hasFeatureStatusReminderCheck() && BrandRegion.isDefaultRegion()
                "routeplanner" -> return vehicle.hasFeatureRoutePlanner()
                "navigation" -> return !NCIApplication.getInstance2()
                    .isIviTypeTwo && !NCIApplication.getInstance2().isIviTypeOne
                "privacymode" -> return !NCIApplication.getInstance2().isIviTypeTwo
                "v2lAlert" -> return vehicle.hasFeatureV2l()
                "SVT" -> return vehicle.hasFeatureSVT()
                "maintenance" -> return vehicle.hasFeatureMaintenance()
                "minimumcharge" -> return vehicle.hasFeatureMinimumSOCsetting()
                else -> return false
            }
        }
        return false
    }

    /**
     * Returns null when the response has no settings. Otherwise the first row is a type-0 header
     * with the resolved vehicle name, followed by sorted type-1 category rows. Example:
     * geofencing, geofencing again and an unknown key give a header plus one geofencing row,
     * assuming the vehicle has restrictions enabled.
     */
    private fun buildSettingItems(settings: NotificationSettings): ArrayList<NotificationSettingItem?>? {
        if (settings.settings == null || settings.settings?.isEmpty() == true) {
            return null
        }
        val result = ArrayList<NotificationSettingItem?>()
        val categoryItems = ArrayList<NotificationSettingItem>()
        val vehicleName = BaseApplication.getInstance()?.resolveString(settings.vin)
        val vehicle = NCIApplication.getInstance2()?.findVehicleByVin(settings.vin)
        // header row for the vehicle
        result.add(
            NotificationSettingItem(
                0,
                vehicleName,
                null,
                settings.vin
            )
        )
        // Non-null here because of the check above.
        for (setting in settings.settings!!) {
            val category = setting.categoryKey
            val title = setting.categoryTitle
            // Only the exact string "ACTIVATED" turns the row's switch on. A null status or any
            // other value shows it off.
            val state = setting.status
            // Settings missing either a category key or a title produce no row.
            if (!category.isNullOrEmpty() && !title.isNullOrEmpty()) {
                if (!isFeatureEnabled(category, vehicle)) {
                    continue
                }
                // Scans the rows added so far, so the first setting for a category wins and later
                // duplicates are dropped.
                if (categoryItems.isNotEmpty()) {
                    var found = false
                    for (categoryItem in categoryItems) {
                        if (categoryItem.category == category) {
                            found = true
                            break
                        }
                    }
                    if (found) {
                        continue
                    }
                }
                // one row per category
                categoryItems.add(
                    NotificationSettingItem(
                        1,
                        setting.categoryTitle,
                        category,
                        settings.vin,
                        TextUtils.equals(state, "ACTIVATED")
                    )
                )
            }
        }
        // Only the category rows are sorted, in their own natural order, so the header stays
        // first.
        if (categoryItems.isNotEmpty()) {
            categoryItems.sort()
            result.addAll(categoryItems)
        }
        // The header is always present, so a non-null result is never empty, even for a vehicle
        // whose categories were all filtered out.
        return result
    }

    /**
     * The new status is taken from the first entry of the reply's categories. If that entry or the
     * list is null, the status becomes null and the view is told the switch is off.
     */
    private fun applyCategoryStatus(item: NotificationCategories) {
        val settings = settingsByVin[item.vin]
        val mySettings = settings?.get(item.categoryKey)
        if (mySettings != null) {
            for (mySetting in mySettings) {
                mySetting.status =
                    if (item.categories != null && item.categories!![0] != null) item.categories!![0]!!.status else null
            }
        }

        val notificationListView: NotificationListView? = mView as NotificationListView?
        notificationListView?.showMessage(
            item.vin, item.categoryKey,
            TextUtils.equals(
                if (item.categories != null && item.categories!![0] != null)
                    item.categories!![0]!!.status else null, "ACTIVATED"
            )
        )
    }

    /**
     * Rebuilds displayItems by following the key order of itemsByVin, which a HashMap does not
     * fix.
     */
    private fun showItems() {
        displayItems.clear()
        var index = 0
        for (vin in itemsByVin.keys) {
            val vehicleItems = itemsByVin[vin]
            if (vehicleItems != null) {
                displayItems.addAll(vehicleItems)
            }
            // A type-3 divider follows every vehicle except the last. For example, three vins give
            // header and rows, divider, header and rows, divider, then header and rows.
            if (index < itemsByVin.keys.size - 1) {
                // for the divider below but not at the end
                displayItems.add(
                    NotificationSettingItem(
                        3,
                        vin = vin!!
                    )
                )
            }
            index++
        }
        NciLog.error(
            "NotificationSettingsAct",
            "Size of notif to display = " + displayItems!!.size
        )


        // With no view attached, the rebuilt list stays in displayItems and the cache, and the
        // next attachView shows it.
        val view = mView as NotificationListView?
        if (view != null) {
            view.showVehicles(displayItems)
        }
    }

    /**
     * Empty or null results are not cached, but the list is redrawn either way.
     */
    private fun cacheSettings(settings: NotificationSettings) {
        val categoryItems = buildSettingItems(settings)
        if (!categoryItems.isNullOrEmpty()) {
            itemsByVin.put(
                settings.vin,
                categoryItems as MutableList<NotificationSettingItem>
            )
        }
        showItems()
    }

    /**
     * Builds a one-category update request for the toggled row and sends it for that row's vin.
     */
    override fun onSettingUpdated(item: NotificationSettingItem?) {
        val updateRequest: NotificationCategories = NotificationCategories()
        val requestCategory: NotificationCategory = NotificationCategory()
        val channels: ArrayList<String> = ArrayList()
        requestCategory.categoryKey = item?.category
        channels.clear()
        // A disabled switch sends the category with an empty channel list. An enabled one sends
        // only "PUSH_APP".
        if (item != null && item.enableSetting) {
            channels.add("PUSH_APP")
        }
        requestCategory.channels = channels
        val requestCategories: ArrayList<NotificationCategory>? = ArrayList()
        requestCategories?.add(requestCategory)
        updateRequest.categories = requestCategories
        // Recorded before sending because the update reply is stamped with these values. A null
        // vin keeps the previous selectedVin.
        selectedCategory = item?.category
        item?.vin?.also { vin ->
            selectedVin = vin
        }
        val serviceManager = NCIApplication.getInstance2().serviceManager as INCIServiceManager
        // The request goes out only when the item has both a vin and a category.
        item?.vin?.also { vin ->
            item.category?.also { category ->
                serviceManager.getMapService().updateCategories(vin, updateRequest, category)
            }
        }
    }

    /**
     * Does nothing without a user context. Each vehicle gets its own fetch, and every reply
     * arrives separately through onResultNotificationSettings.
     */
    fun requestSettings() {
        if (NCIApplication.getCurrentUserContext() != null) {
            val vehicles = NCIApplication.getCurrentUserContext()?.getVehicles()
            if (!vehicles.isNullOrEmpty()) {
                val view = mView as NotificationListView?
                if (view != null) {
                    view.setIndeterminateStateForLayout(true)
                }

                for (vehicle in vehicles) {
                    val serviceManager = NCIApplication.getInstance2().serviceManager as INCIServiceManager
                    serviceManager.getMapService().fetchCategories(vehicle.vin)
                }
            } else {
                // With no vehicles there is nothing to wait for, so the loading state is ended
                // here.
                val view = mView as NotificationListView?
                if (view != null) {
                    view.hideLoading()
                }
            }
        }
    }

    /**
     * The first attach triggers the fetch. Later attaches redraw from itemsByVin without calling
     * the service.
     */
    fun attachView(view: NotificationListView) {
        super.onViewCreated(view)
        if (itemsByVin.isEmpty()) {
            // initialize and get live settings from services
            requestSettings()
        } else {
            // load from cache
            showItems()
        }
    }

    /**
     * Both subscribers take GetDataEvent, so each one receives every such event, and the tag check
     * picks out its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultNotificationSettings(notificationSettingsEvent: GetDataEvent) {
        if (notificationSettingsEvent.matchesTag("EVENT_GET_NOTIFICATION_SETTINGS")) {
            if (notificationSettingsEvent.isSuccess) {
                cacheSettings(notificationSettingsEvent.data as NotificationSettings)
            }
            // The indeterminate state is cleared on failure as well. With several vehicles, the
            // first reply clears it.
            val view = mView as NotificationListView?
            if (view != null) {
                view.setIndeterminateStateForLayout(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultUpdateNotificationSettings(notificationUpdateEvent: GetDataEvent) {
        if (notificationUpdateEvent.matchesTag("EVENT_POST_NOTIFICATION_SETTING")) {
            // A successful update shows the empty state, and a failed one shows the content.
            if (notificationUpdateEvent.isSuccess) {
                val view = mView as NotificationListView?
                if (view != null) {
                    view.showEmptyState()
                }
            } else {
                val view = mView as NotificationListView?
                if (view != null) {
                    view.showContent()
                }
            }
            (notificationUpdateEvent.data as NotificationCategories).vin = selectedVin
            (notificationUpdateEvent.data as NotificationCategories).categoryKey = selectedCategory
            // Stamps the reply with the vin and category saved by onSettingUpdated before it is
            // applied, on success and failure alike, so the cached status and the view message
            // refer to the toggled row.
            applyCategoryStatus(notificationUpdateEvent.data as NotificationCategories)
        }
    }

    companion object
}
