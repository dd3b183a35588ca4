/*
 * Loads and updates the notification categories and the vehicle status reminder settings for a
 * vehicle identified by its VIN. The public methods move work off the caller's thread.
 * fetchCategories uses a GlobalScope coroutine, and the other three submit a Runnable that calls
 * the matching private method. Each private method builds a cache key from the VIN and an API
 * name. On a cache hit for that key and event name, it posts the cached event on the event bus and
 * sends no request. Otherwise it gets a call from a server out of the app settings and passes it
 * to handleCall with the same key, API name and event name, so results reach listeners as events,
 * not return values.
 */
package app.service.notifications

import app.logging.NciLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import org.valmedex.service.nci.notificationsettings.model.NotificationCategories
import org.valmedex.service.nci.notificationsettings.model.PostVehicleRemainderRequest
import java.util.Locale

class NotificationSettingsPresenter : BaseService(), NotificationSettingsService {


    /**
     * Uses the default notification settings server. It sends the current user id, the VIN and a
     * language code taken from the device locale.
     */
    private fun loadNotificationSettings(vin: String) {
        val key = getApiKey(vin, "get_notification_settings")
        val cachedEvent = getDataEventFromCache(key, "EVENT_GET_NOTIFICATION_SETTINGS")
        if (cachedEvent != null) {
            eventBus.post(cachedEvent)
        } else {
            val userId = NCIApplication.getCurrentUserId()
            // The language is uppercased with the root locale so the result does not depend on
            // locale-specific case rules. A device language of "nb" becomes "NB" and then "NO"
            // below; "de" becomes "DE" and is sent unchanged.
            var locale = Locale.getDefault().language.uppercase(Locale.ROOT)
            when {
                locale.equals("NB", ignoreCase = true) -> { // Specific for android Norwegian Locale
                    locale = "NO"
                }
                locale.equals("IW", ignoreCase = true) -> { // Specific for android Hebrew Locale
                    locale = "HE"
                }
                locale.equals("FIL", ignoreCase = true) -> { // Specific for android Tagalog Locale
                    locale = "TL"
                }
                else -> {
                    // no-op
                }
            }
            // If appSettings is not an INCIServerManager, this cast throws ClassCastException
            // before any request is made.
            val call = (application.appSettings as INCIServerManager).getDefaultNotificationSettingsServer().getNotificationSettings(userId, vin, locale)
            handleCall(call, key, "get_notification_settings", "EVENT_GET_NOTIFICATION_SETTINGS")
        }
    }

    private fun loadVehicleReminderSettings(vin: String) {
        val key = getApiKey(vin, "get_vehicle_status_reminder_settings")
        val cachedEvent = getDataEventFromCache(key, "EVENT_GET_VEHICLEREMAINDER_SETTINGS")
        if (cachedEvent != null) {
            eventBus.post(cachedEvent)
        } else {
            // Reminder settings use getNotificationSettingsServer, not the default server used for
            // categories, and the request carries only the VIN.
            val call = (application.appSettings as INCIServerManager).getNotificationSettingsServer().getVehicleRemainderSettings(vin)
            handleCall(call, key, "get_vehicle_status_reminder_settings", "EVENT_GET_VEHICLEREMAINDER_SETTINGS")
        }
    }

    private fun postNotificationSettings(vin: String, categories: NotificationCategories,
                                         categoryKey: String?) {
        val key = getApiKey(vin, "post_notification_settings")
        NciLog.warnDefault("Category Key$categoryKey")
        // The post path also checks the cache first, so a cached event under this key is replayed
        // and no update is sent.
        val cachedEvent = getDataEventFromCache(key, "EVENT_POST_NOTIFICATION_SETTING")
        if (cachedEvent != null) {
            eventBus.post(cachedEvent)
        } else {
            // The user id is read when the task runs, not when updateCategories was called.
            val call = (application.appSettings as INCIServerManager).getDefaultNotificationSettingsServer().updateNotificationSettings(NCIApplication.getCurrentUserId(), vin, categories)
            handleCall(call, key, "post_notification_settings", "EVENT_POST_NOTIFICATION_SETTING")
        }
    }

    private fun postVehicleReminderSettings(vin: String, vehicleRemainder: PostVehicleRemainderRequest) {
        val key = getApiKey(vin, "post_update_vehicle_status_reminder_settings")
        val cachedEvent = getDataEventFromCache(key, "EVENT_POST_VEHICLEREMAINDER_SETTINGS")
        if (cachedEvent != null) {
            eventBus.post(cachedEvent)
        } else {
            val call = (application.appSettings as INCIServerManager).getNotificationSettingsServer().updateVehicleRemainderSettings(vin, vehicleRemainder)
            handleCall(call, key, "post_update_vehicle_status_reminder_settings", "EVENT_POST_VEHICLEREMAINDER_SETTINGS")
        }
    }

    override fun fetchCategories(vin: String) {
        // GlobalScope is not bound to this presenter's lifetime, so the load continues after the
        // caller has gone.
        GlobalScope.launch { loadNotificationSettings(vin) }
    }

    override fun fetchReminder(vin: String) {
        // The caller only enqueues the task. The cache lookup, the request and any event posting
        // happen on the thread that runs it.
        application.appComponent.getTaskExecutor().execute(0, LoadVehicleReminderTask(vin))
    }



    override fun updateCategories(vin: String, categories: NotificationCategories, categoryKey: String) {
        application.appComponent.getTaskExecutor().execute(0, PostNotificationSettingsTask(vin, categories, categoryKey))
    }

    override fun postVehicleReminder(vin: String, vehicleRemainder: PostVehicleRemainderRequest) {
        application.appComponent.getTaskExecutor().execute(0, PostVehicleReminderTask(vin, vehicleRemainder))
    }

    /**
     * These tasks are inner classes so they can reach the presenter's private methods. Each holds
     * its constructor arguments until run forwards them.
     */
    private inner class LoadVehicleReminderTask(private var vin: String) : Runnable {

        override fun run() = loadVehicleReminderSettings(vin)
    }

    private inner class PostNotificationSettingsTask(private var vin: String, private var categories: NotificationCategories, private var categoryKey: String) : Runnable {

        override fun run() = postNotificationSettings(vin, categories, categoryKey)
    }

    private inner class PostVehicleReminderTask(private var vin: String, private var vehicleRemainder: PostVehicleRemainderRequest) : Runnable {

        override fun run() = postVehicleReminderSettings(vin, vehicleRemainder)
    }

    companion object
}
