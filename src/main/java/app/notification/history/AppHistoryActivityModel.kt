/*
 * Drives a paged list of app notifications for a NotificationListView: requests go out through
 * diagnosticsService.sendNotification, and results arrive as EventBus GetDataEvent posts tagged
 * EVENT_GET_APPNOTIFICATIONS, handled on the main thread while this object is registered.
 * firstIndex is a 1-based cursor that the first attachView or startRefresh sets to 1, and each
 * successful page advances it by the server item count. fetchEnded is set when a page is short or
 * empty, or when a failure shows the notice. Pages accumulate in notifications and go to the view.
 * A RemoteConfigManager maintenance notice may lead the first page, and each load is timed for
 * analytics.
 */
package app.notification.history

import analytics.AppScreenEvents
import analytics3.AnalyticsScreen
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bottomsheet.BottomSheetVisibility
import app.bottomsheet.GetDataEvent
import card.CardContract
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.notification2.NotificationListView
import app.util.BrandRegion
import app.util.DateTimeUtils
import app.di.registry.ServiceRegistry
import notification.event.NotificationUnreadFlagEventApp
import app.vehicle2.BurglarAlarmController
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.notification.com.IAppNotificationServer
import org.valmedex.service.nci.notification.model.AppNotification
import org.valmedex.service.nci.notification.model.AppNotificationInputModel
import org.valmedex.service.nci.notification.model.AppNotifications
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class AppHistoryActivityModel : ViewModel(), CardContract, ScreenContract {
    /**
     * Accumulated pages; null until the first page arrives. startRefresh clears it in place, and
     * addNotifications replaces it with a copy of the page whenever it is empty.
     */
    private var notifications: MutableList<AppNotification>? = null
    /**
     * Only isRefreshing and setRefreshing touch this flag; no other code in this class reads it.
     */
    private var refreshing = false
    /**
     * Set once a page has fewer than pageSize server items, is empty or null, or a failure shows
     * the notice; reset by the first attachView and by startRefresh. hasMoreNotificationsToLoad2
     * returns its negation.
     */
    private var fetchEnded = false
    /**
     * -1 means no view has been attached yet; otherwise it is the 1-based index of the next item
     * to request.
     */
    private var firstIndex = -1
    private var view: NotificationListView? = null
    /**
     * triggerLoadMore sets it to true and observers reach it via getLoadMoreSignal; setValue must
     * be called on the main thread.
     */
    private val loadMoreSignal = MutableLiveData<Boolean>()
    /**
     * elapsedRealtime of the pending request start, or 0 when nothing is being timed;
     * recordLoadTime consumes it and resets it to 0.
     */
    private var startTimeMs: Long = 0
    /**
     * Chooses the analytics event in recordLoadTime: true logs an infinite scroll, false a refresh
     * completion.
     */
    private var trackTiming = false

    fun isRefreshing(): Boolean {
        return refreshing
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun getNotifications2(): List<AppNotification>? {
        return notifications
    }

    /**
     * Requests pageSize items starting at firstIndex: with firstIndex 21 the range is 21 to 40.
     * When trackTiming is false, startTimeMs is left as it is, so an earlier pending start time
     * keeps being used.
     */
    fun loadNextNotifications(trackTiming: Boolean) {
        NciLog.warnSecondary("AppHistoryActivityModel", "getNextNotifications() called")
        fetchNotifications(firstIndex, firstIndex + pageSize - 1)
        this.trackTiming = trackTiming
        if (trackTiming) {
            startTimeMs = SystemClock.elapsedRealtime()
        }
    }

    fun onStop() {
    }

    fun triggerLoadMore() {
        loadMoreSignal.setValue(true)
    }

    /**
     * Sends a request only when a vehicle VIN exists; otherwise the call does nothing.
     */
    fun fetchNotifications(firstIndex: Int, lastIndex: Int) {
        NciLog.warnSecondary(
                "AppHistoryActivityModel",
                "getNotifications() called: from $firstIndex to $lastIndex")
        if (NCIApplication.hasVehicleVin()) {
            // The device language is mapped to a supported language code and lowercased. If it
            // equals hebrewCode and legacyHebrewCode is non-null, the legacy code is sent instead.
            val countryCode = CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().language).lowercase(Locale.ROOT)
            val countryCode1 = if (countryCode == IAppNotificationServer.hebrewCode && IAppNotificationServer.legacyHebrewCode != null) IAppNotificationServer.legacyHebrewCode else countryCode
            // The app component is cast to ServiceRegistry, so any other component type throws
            // ClassCastException here.
            val notificationView = (NCIApplication.getInstance2().appComponent as ServiceRegistry).diagnosticsService
            // VIN and profile country code come from the current user context. A null country code
            // is sent as the text "null", because toString on a nullable value yields that.
            val input = AppNotificationInputModel(
                    NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
                    IAppNotificationServer.osType,
                    countryCode1,
                    firstIndex,
                    lastIndex,
                    BrandRegion.getMarketCode(),
                    BrandRegion.getBrandName(),
                    NCIApplication.getCurrentUserContext()?.profile?.countryCode.toString(),"4.0.0")

            notificationView.sendNotification(input)
        }
    }

    fun getLoadMoreSignal(): MutableLiveData<Boolean> {
        return loadMoreSignal
    }

    /**
     * Stores the view. Only on the first attach, while firstIndex is still -1, does it set the
     * cursor to 1 and clear fetchEnded, so later attaches continue paging where it stopped. It
     * sends no request itself.
     */
    fun attachView(notificationListView: NotificationListView?) {
        view = notificationListView
        NciLog.warn("AppHistoryActivityModel", "NOTIFICATION_FIRST_INDEX : $firstIndex")
        if (firstIndex == -1) {
            firstIndex = 1
            fetchEnded = false
            NciLog.warn("AppHistoryActivityModel", "  : $firstIndex")
        }
    }

    /**
     * Disables and then re-enables the burglar alarm for the current vehicle's VIN, in that order;
     * without a VIN it does nothing.
     */
    fun subscribeToVehicle() {
        if (NCIApplication.hasVehicleVin()) {
            val vin = NCIApplication.getCurrentUserContext()!!.currentVehicle!!.vin
            BurglarAlarmController.disableBurglarAlarm(vin)
            BurglarAlarmController.enableBurglarAlarm(NCIApplication.getCurrentUserContext()!!.currentVehicle!!.vin)
        }
    }

    /**
     * Resets paging, requests items 1 to 20 again and starts the timer. trackTiming is left
     * unchanged, so the result is logged as a refresh unless an earlier load-more left it true.
     * The view must already be attached, or view!! throws.
     */
    override fun startRefresh() {
        NciLog.warnSecondary("AppHistoryActivityModel", "startRefresh() synch pattern started")
        if (NCIApplication.hasVehicleVin()) {
            // Clearing in place leaves an empty list, so addNotifications replaces it with the
            // first page instead of appending to stale items.
            notifications?.clear()
            fetchEnded = false
            firstIndex = 1
            // The range 1 to pageSize is the first page.
            fetchNotifications(1, pageSize)
            startTimeMs = SystemClock.elapsedRealtime()
            view!!.showError()
        }
    }

    fun hasMoreNotificationsToLoad2(): Boolean {
        NciLog.warnSecondary("AppHistoryActivityModel", "hasMoreNotificationsToLoad() called: " + !fetchEnded)
        return !fetchEnded
    }

    /**
     * Receives every GetDataEvent on the main thread but acts only on the
     * EVENT_GET_APPNOTIFICATIONS tag. Both the success and the failure branch end by calling
     * showError and setRefreshing(false) on the view, which must be attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetAppNotificationsEvent(result: GetDataEvent) {
        NciLog.warnLegacy("AppHistoryActivityModel", "INSIDE APP NOTIFICATION EVENTBUS")
        if (result.matchesTag("EVENT_GET_APPNOTIFICATIONS")) {
            if (result.isSuccess) {
                NciLog.warn("APP_EVENT_GET_NOTIFICATIONS", "Entered")
                // Assumes data is AppNotifications; any other type throws ClassCastException.
                val model = result.data as AppNotifications
                val data = model.data
                // Cast to ArrayList so the notice can be inserted at index 0; that insertion
                // changes the list held inside the event's model.
                val appnotifications = data?.appnotifications as ArrayList<AppNotification>?
                NciLog.warn("AppHistoryActivityModel", "AppNOTIFICATION$appnotifications")
                val maintenanceNotification = createMaintenanceNotification()
                // Counted before the notice is inserted. A full first page of 20 plus the notice
                // still counts as 20, so the fetch does not end.
                val serverCount = appnotifications?.size ?: 0
                // createMaintenanceNotification runs for every successful page, so its badge and
                // EventBus side effects occur even on pages where the notice is not inserted.
                if (maintenanceNotification != null && appnotifications != null && firstIndex == 1) {
                    // The maintenance notice is put in front of the first page only. It does not
                    // count toward pageSize or toward the index advance.
                    appnotifications.add(0, maintenanceNotification)
                }
                if (appnotifications != null && !appnotifications.isEmpty()) {
                    // A short page ends paging: with 7 server items fetchEnded becomes true. A
                    // first page with 0 server items but a notice is not empty, so the notice
                    // alone is added and paging ends.
                    if (serverCount < pageSize) {
                        NciLog.warnLegacy("AppHistoryActivityModel", "onResultGetNotificationsEvent.list contains " + appnotifications.size + " new notifs AppNotifications, fetch ended")
                        fetchEnded = true
                        addNotifications(appnotifications)
                        view!!.showLoading()
                    } else {
                        NciLog.warnLegacy("AppHistoryActivityModel", "onResultGetNotificationsEvent.list contains " + appnotifications.size + " new notifs")
                        addNotifications(appnotifications)
                    }
                } else {
                    NciLog.warnLegacy("AppHistoryActivityModel", "APP onResultGetNotificationsEvent.null or empty list, fetch ended")
                    fetchEnded = true
                    view!!.showLoading()
                }
                if (appnotifications != null) {
                    // This advances by the number of server items received, excluding any
                    // prepended notice. Starting from 1 with 20 items, the next request covers 21 to 40.
                    firstIndex += serverCount
                }
                // hideLoading runs when the cached list is still null or empty after this page has
                // been handled.
                if (notifications != null) {
                    if (notifications!!.isEmpty()) {
                        view!!.hideLoading()
                    }
                } else {
                    view!!.hideLoading()
                }
                recordLoadTime()
            } else {
                // On failure the notice is shown alone only when shouldShowRetainedNotice holds
                // and a notice is built; shown is then Unit, otherwise null, and null leads to
                // hideLoading. recordLoadTime is not called here, so a pending start time stays
                // set until a later successful result.
                val shown = if (RemoteConfigManager.shouldShowRetainedNotice()) {
                    val maintenanceNotification = createMaintenanceNotification()
                    if (maintenanceNotification != null) {
                        val notifications = ArrayList<AppNotification>()
                        notifications.add(maintenanceNotification)
                        fetchEnded = true
                        view!!.showLoading()
                        addNotifications(notifications)
                        Unit
                    } else null
                } else null
                if (shown == null) {
                    view!!.hideLoading()
                }
            }
            view!!.showError()
            view!!.setRefreshing(false)
        }
    }

    /**
     * Callers always pass a non-null list. An empty or null cache becomes a copy of the page;
     * otherwise the page is appended. The view receives only the new page, not the whole cache.
     */
    private fun addNotifications(appnotifications: MutableList<AppNotification>?) {
        // The cached list accumulates each received page
        if (notifications == null) notifications = ArrayList()
        if (notifications!!.isEmpty()) {
            notifications = appnotifications?.let { ArrayList(it) }
        } else {
            notifications?.addAll(appnotifications!!)
            NciLog.warn("AppHistoryActivityModel", "APPNOTIFY$notifications")
        }
        if (notifications!!.isEmpty()) {
            view!!.hideLoading()
        } else {
            if (appnotifications != null) {
                view!!.showNotifications(appnotifications)
            }
        }
    }

    /**
     * Returns null unless a notice exists and shouldShowRetainedNotice is true. Whenever it builds
     * one, it first sets the downtime badge on the session bridge from appDownNoticeEndTime and
     * posts NotificationUnreadFlagEventApp(false). The notice is stamped with the current time as
     * an ISO timestamp.
     */
    private fun createMaintenanceNotification(): AppNotification? {
        val notice = RemoteConfigManager.getMaintenanceNotice()
        return if (notice == null || !RemoteConfigManager.shouldShowRetainedNotice()) {
            null
        } else {
            val sessionCache = NCIApplication.getInstance2().bridge
            sessionCache.setAppDowntimeBadge(sessionCache.appDownNoticeEndTime, true)
            EventBus.getDefault().post(NotificationUnreadFlagEventApp(false))
            AppNotification(
                NCIApplication.getInstance2().appId,
                0,
                notice.title,
                DateTimeUtils.formatIsoTimestamp(Calendar.getInstance().time),
                null,
                null,
                null,
                null,
                notice.getFormattedDescription(),
                true
            )
        }
    }

    /**
     * Only asks RemoteConfigManager to fetch the config again with a null argument; the cached
     * list is not changed.
     */
    fun clearMaintenanceNotice() {
        RemoteConfigManager.fetchRemoteConfig(null)
    }

    /**
     * Acts only on a successful EVENT_GET_USER_VEHICLES event with a non-empty CarsModel list. It
     * stores the list in the user context, which must exist, and replaces currentVehicle with the
     * entry whose VIN matches. If several entries match, the last one wins; with no match,
     * currentVehicle is unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetVehicleList(vehicleListDataEvent: GetDataEvent) {
        if (vehicleListDataEvent.matchesTag("EVENT_GET_USER_VEHICLES")) {
            if (vehicleListDataEvent.data != null && (vehicleListDataEvent.data as CarsModel).data != null && vehicleListDataEvent.isSuccess) {
                val vehicles = (vehicleListDataEvent.data as CarsModel).data
                val vehiclesSize = vehicles!!.size
                if (vehiclesSize > 0) {
                    val userContext = NCIApplication.getCurrentUserContext()!!
                    val cars = vehicleListDataEvent.data as CarsModel
                    userContext.vehicles = cars.data
                    if (NCIApplication.hasVehicleVin()) {
                        val vin = NCIApplication.getCurrentUserContext()!!.currentVehicle!!.vin
                        val data = (vehicleListDataEvent.data as CarsModel).data!!
                        for(vehicle in data){
                            if(TextUtils.equals(vin,vehicle.vin)){
                                val currentUserContext = NCIApplication.getCurrentUserContext()!!
                                currentUserContext.currentVehicle = vehicle
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Whatever the event carries, the view is told to showEmpty; the ?. call skips this when no
     * view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaintenanceDialogClickEvent(remoteConfigFetchCompletedEvent: BottomSheetVisibility) {
        NciLog.warn("AppHistoryActivityModel", "maintenanceDialogClickEvent: $remoteConfigFetchCompletedEvent")
        view?.showEmpty()
    }

    /**
     * Logs the time since startTimeMs, then resets it to 0 so each request is logged once: a start
     * at 10000 ms and a result at 10450 ms logs 450. When startTimeMs is 0, nothing is logged.
     */
    private fun recordLoadTime() {
        if (startTimeMs != 0L) {
            val loadTime = SystemClock.elapsedRealtime() - startTimeMs
            startTimeMs = 0
            if (trackTiming) {
                AppScreenEvents.instance.logInfiniteScroll(AnalyticsScreen.NOTIFICATION_HISTORY_APP, loadTime)
                trackTiming = false
            } else {
                AppScreenEvents.instance.logRefreshComplete(AnalyticsScreen.NOTIFICATION_HISTORY_APP, loadTime)
            }
        }
    }

    companion object {
        /**
         * Length of each requested range, and also the threshold below which a page ends paging.
         */
        private const val pageSize = 20
    }
}
