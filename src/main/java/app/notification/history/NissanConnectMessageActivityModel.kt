/*
 * Backs a paged message-history screen. startRefresh() and loadNextNotifications() ask the network
 * manager for a 1-based, inclusive range of 20 messages for the current vehicle's VIN.
 * onResultGetAppNotificationsEvent() takes the EventBus result, appends it to notifications and
 * drives the attached NotificationDetailView. Paging state lives in firstIndex, which advances by
 * each page's size, and in fetchEnded, which turns true once a page holds fewer than 20 items or
 * none. attachView() must run before a refresh or a result, since those paths dereference the view
 * with !!, and requestStartMillis with timing carries a timestamp from request to result for
 * reportLoadTime().
 */
package app.notification.history

import android.os.SystemClock
import android.text.TextUtils
import analytics.ScreenEvents
import analytics3.AnalyticsScreen
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bottomsheet.BottomSheetVisibility
import app.bottomsheet.GetDataEvent
import card.CardContract
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.notification2.NotificationDetailView
import app.vehicle2.BurglarAlarmController
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.notification.com.IAppNotificationServer
import org.valmedex.service.nci.notification.model.NissanConnectMessageResponse
import org.valmedex.service.nci.notification.model.Notificationmsg
import org.valmedex.service.nci.service.manager.INCIServiceManager

class NissanConnectMessageActivityModel : ViewModel(), CardContract, ScreenContract {
    private var view: NotificationDetailView? = null
    private val refreshTrigger = MutableLiveData<Boolean>()

    var isRefreshing = false

    /**
     * Set when a page returns fewer than 20 items or none; hasMoreNotificationsToLoad() reports
     * its inverse, and only startRefresh() or the first attachView() clears it.
     */
    private var fetchEnded = false
    /**
     * True when the pending fetch came from scrolling; it chooses which analytics event
     * reportLoadTime() logs.
     */
    private var timing = false
    /**
     * 1-based index of the next message to request, where -1 means no view has been attached yet;
     * after a full first page of 20 it becomes 21, so the next request is 21..40.
     */
    private var firstIndex = -1
    /**
     * elapsedRealtime() at request time, or 0 when no timed request is pending.
     */
    private var requestStartMillis = 0L
    /**
     * Accumulates every page since the last refresh; it stays null until the first non-empty page.
     */
    private var notifications: ArrayList<Notificationmsg>? = null


    val notificationList: List<Notificationmsg>?
        get() = notifications

    companion object {
        private const val TAG = "NissanConnectMessageActiMod"
    }

    fun attachView(view: NotificationDetailView) {
        this.view = view
        NciLog.warn(
            TAG,
            "NOTIFICATION_FIRST_INDEX : $firstIndex"
        )
        // Only the first attach initializes paging, so reattaching a view keeps the current
        // position.
        if (firstIndex == -1) {
            firstIndex = 1
            fetchEnded = false
            NciLog.warn(
                TAG,
                "  : $firstIndex"
            )
        }
    }

    override fun startRefresh() {
        NciLog.warnSecondary(
            TAG,
            "startRefresh() synch pattern started"
        )
        if (NCIApplication.hasVehicleVin()) {
            // Restarts paging from index 1, discarding earlier pages and the end-of-list flag.
            notifications?.clear()
            fetchEnded = false
            firstIndex = 1
            fetchNotifications(1, 20)
            requestStartMillis = SystemClock.elapsedRealtime()
            view!!.showError()
        }
    }

    /**
     * Sets the LiveData value directly, so this must be called on the main thread.
     */
    fun requestRefresh() {
        refreshTrigger.value = true
    }


    fun hasMoreNotificationsToLoad(): Boolean {
        NciLog.warnSecondary(
            TAG,
            "hasMoreNotificationsToLoad() called: " + !fetchEnded
        )
        return !fetchEnded
    }

    fun loadNextNotifications(timing: Boolean) {
        NciLog.warnSecondary(
            TAG,
            "getNextNotifications() called"
        )
        // Requests 20 items with both bounds inclusive: with firstIndex 41 the range is 41..60.
        fetchNotifications(firstIndex, firstIndex + 19)
        // Stored so reportLoadTime() can tell a scroll from a refresh; when timing is false the
        // earlier start time is kept.
        this.timing = timing
        if (timing) {
            requestStartMillis = SystemClock.elapsedRealtime()
        }
    }

    fun fetchNotifications(from: Int, to: Int) {
        NciLog.warnSecondary(
            TAG,
            "getNotifications() called: from $from to $to"
        )
        if (NCIApplication.hasVehicleVin()) {
            // The device locale's language is mapped to a supported language and lowercased with
            // Locale.ROOT, so the result does not depend on locale-specific case rules.
            val language =
                CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().language)
                    .lowercase(Locale.ROOT)

           ((NCIApplication.getInstance2().getAppComponent() as INCIServiceManager).getNetworkManager())
                .showOutcome(
                        NCIApplication.getCurrentUserContext().currentVehicle.vin,
                        IAppNotificationServer.osType,
                        language,
                        from,
                        to
                )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetVehicleList(vehicleListDataEvent: GetDataEvent) {
        // Shares the GetDataEvent type with the message result handler, so each handler filters on
        // its own tag.
        if (vehicleListDataEvent.matchesTag("EVENT_GET_USER_VEHICLES") && vehicleListDataEvent.data != null) {
            if ((vehicleListDataEvent.data as CarsModel).data != null
                && vehicleListDataEvent.isSuccess
            ) {
                // An empty vehicle list leaves the stored vehicles unchanged.
                if ((vehicleListDataEvent.data as CarsModel).data!!.size > 0) {
                    NCIApplication.getCurrentUserContext().vehicles =
                        (vehicleListDataEvent.data as CarsModel).data
                    if (NCIApplication.hasVehicleVin()) {
                        val currentVin =
                            NCIApplication.getCurrentUserContext().currentVehicle.vin
                        // Swaps currentVehicle for the freshly fetched object with the same VIN;
                        // if several vehicles match, the last one wins.
                        for (vehicle in (vehicleListDataEvent.data as CarsModel).data!!) {
                            if (TextUtils.equals(currentVin, vehicle.vin)) {
                                NCIApplication.getCurrentUserContext().currentVehicle = vehicle
                            }
                        }
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaintenanceDialogClickEvent(remoteConfigFetchCompletedEvent: BottomSheetVisibility) {
        NciLog.warn(
            "AppHistoryActivityModel",
            "maintenanceDialogClickEvent: $remoteConfigFetchCompletedEvent"
        )
        // The safe call does nothing while no view is attached.
        view?.showEmpty()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetAppNotificationsEvent(event: GetDataEvent) {
        NciLog.warnLegacy(
            TAG,
            "INSIDE Nissan Connect Message NOTIFICATION EVENTBUS"
        )
        if (event.matchesTag("EVENT_GET_NISSANCONNECTMESSAGE")) {
            if (event.isSuccess) {
                NciLog.warn(
                    "Nissan Connect Message",
                    "Entered"
                )
                // A successful event must carry non-null response data or the !! throws, but the
                // extracted list itself may still be null.
                val list =
                    (event.data as NissanConnectMessageResponse?)!!.NissanConnectdata?.notification

                NciLog.warn(
                    TAG,
                    "Nissan Connect Message$list"
                )
                if (list != null && !list!!.isEmpty()) {
                    // A short page means nothing lies past it: 7 items ends paging, while exactly
                    // 20 keeps it open for another request.
                    if (list!!.size < 20) {
                        NciLog.warnLegacy(
                            TAG,
                            "onResultGetNotificationsEvent.list contains " + list!!.size + " new notifs Nissan Connect Message, fetch ended"
                        )
                        fetchEnded = true

                        showNotifications(list)
                        view!!.showLoading()
                    } else {
                        NciLog.warnLegacy(
                            TAG,
                            "onResultGetNotificationsEvent.list contains " + list!!.size + " new notifs"
                        )
                        showNotifications(list)
                    }
                } else {
                    NciLog.warnLegacy(
                        TAG,
                        "Nissan Connect Message onResultGetNotificationsEvent.null or empty list, fetch ended"
                    )
                    fetchEnded = true
                    view!!.showLoading()
                }
                if (list != null) {
                    // Advances the start of the next request by the received count, so 1 plus 20
                    // gives 21.
                    firstIndex += list.size
                }
                // Still null or empty here only when no page has yet carried items.
                if (notifications == null || notifications!!.isEmpty()) {
                    view?.showDetailContent()
                }
                // Runs only on success, so a failed request leaves requestStartMillis set until a
                // later successful result.
                reportLoadTime()
            } else {
                view!!.hideLoading()
            }
            // These two view calls run on success and on failure alike.
            view!!.showError()
            view!!.setRefreshing(false)
        }
    }

    fun resetVehicleSubscriptions() {
        if (NCIApplication.hasVehicleVin()) {
            // Disables and then re-enables the alarm for the current VIN; without a VIN nothing
            // happens.
            BurglarAlarmController.disableBurglarAlarm(
                NCIApplication.getCurrentUserContext().currentVehicle.vin
            )
            BurglarAlarmController.enableBurglarAlarm(
                NCIApplication.getCurrentUserContext().currentVehicle.vin
            )
        }
    }


    private fun showNotifications(list: List<Notificationmsg>) {
        // Copies the first page, so a later clear() in startRefresh() leaves the event's list
        // untouched; later pages are appended.
        if (notifications.isNullOrEmpty()) notifications = ArrayList(list) else notifications!!.addAll(list)
        NciLog.warn(TAG, "APPNOTIFY$notifications")
        if (notifications?.isEmpty() == true) {
            view?.hideLoading()
        } else {
            // Passes only the new page, while notifications holds the accumulated list.
            view?.showNotifications(list)
        }

    }

    // Logs the duration of the pending fetch as an infinite scroll or a refresh
    private fun reportLoadTime() {
        // 0 marks that no timed request is pending, so a result that follows a load with no start
        // time is not logged.
        if (requestStartMillis == 0L) {
            return
        }
        val timeMillis = SystemClock.elapsedRealtime() - requestStartMillis
        // Cleared before logging, so each request is reported at most once.
        requestStartMillis = 0
        if (timing) {
            ScreenEvents.instance
                .logInfiniteScroll(AnalyticsScreen.NOTIFICATION_HISTORY_APP, timeMillis)
            // Reset so the next untimed result is logged as a refresh.
            timing = false
        } else {
            ScreenEvents.instance
                .logRefreshComplete(AnalyticsScreen.NOTIFICATION_HISTORY_APP, timeMillis)
        }
    }
}
