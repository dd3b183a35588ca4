/*
 * Runs the notification server calls for the current user away from the calling thread and reports
 * each outcome through the event bus. The FcmPocView entry points wrap their arguments in small
 * Runnable tasks handed to the app task executor, or start a coroutine on Dispatchers.IO. Several
 * of them do nothing while NCIApplication reports isReadyForSync. Each task calls a worker that
 * runs a Retrofit call synchronously, turns the response into a GetDataEvent tagged with an event
 * name, passes failures to handleErrorEvents or handleExceptionEvents, and posts the event in a
 * finally block. The unread check instead stores a per-vehicle flag in the bridge and posts a
 * NotificationUnreadFlagEvent, while token deletion clears the stored token rather than posting.
 */
package app.notification

import android.text.TextUtils
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.filter.NotificationFilter
import app.logging.NciLog
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import app.util.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notification.event.NotificationUnreadFlagEvent
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.fcmpoc.models.TokenRequest
import org.valmedex.service.nci.notification.com.INotificationServer
import org.valmedex.service.nci.notification.model.Notifications
import org.valmedex.service.nci.notification.model.UpdateNotification
import retrofit2.Response
import java.util.ArrayList
import java.util.Locale

/**
 * Service behind the FcmPocView callbacks; every worker reads the notification server from
 * application.appSettings, so appSettings must implement INCIServerManager or the cast throws.
 */
class NotificationServiceImpl : BaseService(), FcmPocView {

    /**
     * Captures the paging arguments so fetchNotifications can run later on an executor thread;
     * being an inner class gives it access to the outer instance and its methods.
     */
    private inner class GetNotificationsTask(
        private val vin: String,
        private val status: String?,
        private val page: Int,
        private val pageSize: Int
    ) : Runnable {
        override fun run() {
            fetchNotifications(vin, status, page, pageSize)
        }
    }

    /**
     * Carries the category and date range for fetchNotificationsByCategory until the executor runs
     * it.
     */
    private inner class GetNotificationsByCategoryTask(
        private val vin: String,
        private val status: String?,
        private val categoryKey: String,
        private val startDate: String,
        private val endDate: String
    ) : Runnable {
        override fun run() {
            fetchNotificationsByCategory(vin, status, categoryKey, startDate, endDate)
        }
    }

    /**
     * Holds the vin and the update list until the executor calls updateNotifications.
     */
    private inner class UpdateNotificationsTask(
        private val vin: String,
        private val updateNotifications: List<UpdateNotification>
    ) : Runnable {
        override fun run() {
            updateNotifications(vin, updateNotifications)
        }
    }

    /**
     * Holds the vin, which is only used for the cache key, and the token request until the
     * executor calls sendFcmTokenToServer.
     */
    private inner class PostFcmTokenTask(
        private val vin: String,
        private val request: TokenRequest
    ) : Runnable {
        override fun run() {
            sendFcmTokenToServer(vin, request)
        }
    }

    /**
     * Holds the vin and list until the executor calls updateKnhNotifications; the list only ends
     * up in the success event.
     */
    private inner class UpdateKnhNotificationsTask(
        private val vin: String,
        private val updateNotifications: List<UpdateNotification>
    ) : Runnable {
        override fun run() {
            updateKnhNotifications(vin, updateNotifications)
        }
    }

    /**
     * Holds the device id until the executor calls deleteFcmToken2.
     */
    private inner class DeleteFcmTokenTask(private val deviceId: String) : Runnable {
        override fun run() {
            deleteFcmToken2(deviceId)
        }
    }

    /**
     * Fetches notifications filtered by category, status and date range, with no paging, and posts
     * the outcome as EVENT_GET_NOTIFICATIONS_BY_CATEGORY; errors are reported with the
     * get_notifications_vehicle tag.
     */
    private fun fetchNotificationsByCategory(
        vin: String,
        status: String?,
        notificationCategory: String?,
        fromDate: String?,
        toDate: String?
    ) {
        var event: GetDataEvent? = null
        try {
            // Inside the try, so a failed cast or a failed lookup becomes an error event instead
            // of escaping the executor task.
            val notificationServer =
                (application.appSettings as INCIServerManager).getNotificationServer(true)
            val auth = NCIApplication.getCurrentUserId()
            // Arguments are positional: user id, vin, a fixed client string, the device locale
            // language mapped by CountriesFactory, category, status, from and to dates, then null
            // in both paging slots that fetchNotifications fills, and descending order.
            val response: Response<Notifications> = notificationServer
                .getNotifications(
                    auth,
                    vin,
                    "a-ncb",
                    CountriesFactory.getInstance()
                        .getValmedexSupportedLanguage(Locale.getDefault().language),
                    notificationCategory,
                    status,
                    fromDate,
                    toDate,
                    null,
                    null,
                    "DESC"
                )
                .execute()
            if (response.isSuccessful) {
                val notifications = response.body()
                // Instead of filtering, each returned item is stamped with the requested vin; a
                // null body or list skips this and the success event carries null.
                notifications?.notifications?.forEach { notification ->
                    notification.vin = vin
                }
                event = GetDataEvent(
                    "SUCCESS",
                    null,
                    notifications,
                    "EVENT_GET_NOTIFICATIONS_BY_CATEGORY"
                )
            } else {
                // Status 12023 gets a hand-built AppError from the response message with
                // httpStatusCode set, and handleErrorEvents receives 1. Every other status parses
                // the error body and passes 2.
                if (response.code() == 12023) {
                    val appError = AppError("0", response.message())
                    appError.httpStatusCode = 12023
                    event = GetDataEvent(
                        "ERROR",
                        appError,
                        null,
                        "EVENT_GET_NOTIFICATIONS_BY_CATEGORY"
                    )
                    handleErrorEvents(1, event, "get_notifications_vehicle")
                } else {
                    event = GetDataEvent(
                        "ERROR",
                        AppError.fromJson(response.errorBody(), response.code()),
                        null,
                        "EVENT_GET_NOTIFICATIONS_BY_CATEGORY"
                    )
                    handleErrorEvents(2, event, "get_notifications_vehicle")
                }
            }
        } catch (exn: Exception) {
            // Any Exception, including the IOException that execute throws on a network failure,
            // is turned into an error event through AppError.fromException.
            event = GetDataEvent(
                "ERROR",
                AppError.fromException(exn),
                null,
                "EVENT_GET_NOTIFICATIONS_BY_CATEGORY"
            )
            handleExceptionEvents(exn, event, "get_notifications_vehicle")
        } finally {
            // Every branch above assigns the event, so the finally block posts exactly one success
            // or error event per call.
            eventBus?.post(event)
        }
    }

    /**
     * Public and synchronous, so it blocks the caller; queued use goes through
     * GetNotificationsTask. It fetches one page of notifications with an optional status and posts
     * EVENT_GET_NOTIFICATIONS.
     */
    fun fetchNotifications(vin: String?, status: String?, page: Int, pageSize: Int) {
        var event: GetDataEvent? = null
        try {
            val notificationServer =
                (application.appSettings as INCIServerManager).getNotificationServer(true)
            val auth = NCIApplication.getCurrentUserId()
            // Page and pageSize are sent as decimal strings, for example page 2 and size 20 become
            // "2" and "20"; the category and date slots stay null.
            val response: Response<Notifications> = notificationServer
                .getNotifications(
                    auth,
                    vin,
                    "a-ncb",
                    CountriesFactory.getInstance()
                        .getValmedexSupportedLanguage(Locale.getDefault().language),
                    null,
                    status,
                    null,
                    null,
                    page.toString(),
                    pageSize.toString(),
                    "DESC"
                )
                .execute()
            if (response.isSuccessful) {
                val notifications: Notifications? = response.body()
                // The list is replaced by the NotificationFilter.filterByVin result for the
                // requested vin, while the by-category fetch stamps the vin on every item instead.
                // A null body or null list is left untouched.
                if (notifications != null && notifications.notifications != null) {
                    notifications.notifications =
                        NotificationFilter.filterByVin(notifications.notifications, vin)
                }
                event = GetDataEvent(
                    "SUCCESS",
                    null,
                    notifications,
                    "EVENT_GET_NOTIFICATIONS"
                )
            } else {
                // Same 12023 and generic error split as the other workers, posted under
                // EVENT_GET_NOTIFICATIONS.
                if (response.code() == 12023) {
                    val appError = AppError("0", response.message())
                    appError.httpStatusCode = 12023
                    event = GetDataEvent(
                        "ERROR",
                        appError,
                        null,
                        "EVENT_GET_NOTIFICATIONS"
                    )
                    handleErrorEvents(1, event, "get_notifications_vehicle")
                } else {
                    event = GetDataEvent(
                        "ERROR",
                        AppError.fromJson(response.errorBody(), response.code()),
                        null,
                        "EVENT_GET_NOTIFICATIONS"
                    )
                    handleErrorEvents(2, event, "get_notifications_vehicle")
                }
            }
        } catch (exn: Exception) {
            event = GetDataEvent(
                "ERROR",
                AppError.fromException(exn),
                null,
                "EVENT_GET_NOTIFICATIONS"
            )
            handleExceptionEvents(exn, event, "get_notifications_vehicle")
        } finally {
            eventBus?.post(event)
        }
    }

    /**
     * Updates the notifications list on the server based on the list of notification updates in the
     * body
     *
     * @param vin           CurrentVehicleVin.
     * @param notifications the Updated Notifications List.
     */
    private fun updateNotifications(vin: String, notifications: List<UpdateNotification>) {
        // Resolved before the try block, unlike in the fetch methods, so an exception here is not
        // caught below.
        val notificationServer =
            (application.appSettings as INCIServerManager).getNotificationServer(true)
        var event: GetDataEvent? = null
        try {
            val response = notificationServer
                .updateNotifications(NCIApplication.getCurrentUserId(), vin, notifications)
                .execute()
            // The success event carries the list that was sent, not the response body, so
            // subscribers see exactly which updates were applied.
            if (response.isSuccessful()) {
                event = GetDataEvent(
                    "SUCCESS", null, notifications,
                    "EVENT_UPDATE_NOTIFICATION"
                )
            } else {
                if (response.code() == 12023) {
                    val appError = AppError("0", response.message())
                    appError.httpStatusCode = 12023
                    event = GetDataEvent(
                        "ERROR",
                        appError,
                        null,
                        "EVENT_UPDATE_NOTIFICATION"
                    )
                    // Update failures use the post_notifications_vehicle tag rather than the get
                    // tag used by the fetches.
                    handleErrorEvents(1, event, "post_notifications_vehicle")
                } else {
                    event = GetDataEvent(
                        "ERROR",
                        AppError.fromJson(response.errorBody(), response.code()), null,
                        "EVENT_UPDATE_NOTIFICATION"
                    )
                    handleErrorEvents(2, event, "post_notifications_vehicle")
                }
            }
        } catch (exn: Exception) {
            event = GetDataEvent(
                "ERROR", AppError.fromException(exn), null,
                "EVENT_UPDATE_NOTIFICATION"
            )
            handleExceptionEvents(exn, event, "post_notifications_vehicle")
        } finally {
            eventBus?.post(event)
        }
    }

    /**
     * Sends the KNH notifications update of the vehicle to the server; a 404 answer also counts
     * as success. The given list is carried in the success event.
     *
     * @param vin           CurrentVehicleVin.
     * @param notifications the Updated Notifications List.
     */
    private fun updateKnhNotifications(
        vin: String,
        notifications: List<UpdateNotification>
    ) {
        val notificationServer =
            (application.appSettings as INCIServerManager).getNotificationServer(true)
        var event: GetDataEvent? = null
        try {
            // Only the user id and vin go to the server; the notifications list is not part of the
            // request.
            val response = notificationServer
                .updateKNHNotifications(NCIApplication.getCurrentUserId(), vin).execute()
            if (response.isSuccessful || response.code() == 404) {
                event = GetDataEvent(
                    "SUCCESS", null, notifications,
                    "EVENT_UPDATE_KNH_NOTIFICATION"
                )
            } else {
                // Apart from the 404 case above, error handling mirrors updateNotifications,
                // posted as EVENT_UPDATE_KNH_NOTIFICATION.
                if (response.code() == 12023) {
                    val appError = AppError("0", response.message())
                    appError.httpStatusCode = 12023
                    event = GetDataEvent(
                        "ERROR",
                        appError,
                        null,
                        "EVENT_UPDATE_KNH_NOTIFICATION"
                    )
                    handleErrorEvents(1, event, "post_notifications_vehicle")
                } else {
                    event = GetDataEvent(
                        "ERROR",
                        AppError.fromJson(response.errorBody(), response.code()), null,
                        "EVENT_UPDATE_KNH_NOTIFICATION"
                    )
                    handleErrorEvents(2, event, "post_notifications_vehicle")
                }
            }
        } catch (exn: Exception) {
            event = GetDataEvent(
                "ERROR", AppError.fromException(exn), null,
                "EVENT_UPDATE_KNH_NOTIFICATION"
            )
            handleExceptionEvents(exn, event, "post_notifications_vehicle")
        } finally {
            eventBus?.post(event)
        }
    }

    /**
     * Saves the FCM token of the logged in user on the server.
     *
     * @param currentVehicleVin vin of the current vehicle, used for the cache key
     * @param request           FCM token request
     */
    private fun sendFcmTokenToServer(currentVehicleVin: String, request: TokenRequest) {
        // The cache key is built before the user check, and a missing user id returns silently
        // with nothing posted.
        val eventId = getApiKey(currentVehicleVin, "put_user_fcm_token")
        val userId = NCIApplication.getCurrentUserContext()?.user?.userId ?: return
        // A cached event for this key is posted again in place of a network call; otherwise
        // handleCall receives the call with the same key, tag and event name.
        val event: GetDataEvent? = getDataEventFromCache(eventId, "EVENT_POST_FCM_TOKEN")
        if (event != null) {
            eventBus.post(event)
        } else {
            // Passes false to getNotificationServer, whereas the notification list and update
            // calls pass true.
            val notificationServer: INotificationServer =
                (application.appSettings as INCIServerManager).getNotificationServer(false)
            handleCall(
                notificationServer.postFcmTokenToServer(userId, request),
                eventId,
                "put_user_fcm_token",
                "EVENT_POST_FCM_TOKEN"
            )
        }
    }

    /**
     * Deletes the device's FCM token for the current user, then clears the locally stored token.
     * It returns with no call and no clearing when there is no user id.
     */
    private fun deleteFcmToken2(deviceId: String) {
        val userContext = NCIApplication.getCurrentUserContext()
        val user = userContext?.user
        val userId = user?.userId ?: return

        // The event built here goes to the error handlers and the finally check; it is not posted
        // to the event bus.
        var event: GetDataEvent? = null
        try {
            val notificationServer =
                (application.appSettings as INCIServerManager).getNotificationServer(false)
            val response = notificationServer.deleteFcmToken(userId, deviceId).execute()
            if (response.isSuccessful) {
                event = GetDataEvent(
                    "SUCCESS",
                    null,
                    response.body(),
                    "EVENT_DELETE_FCM_TOKEN"
                )
            } else {
                if (response.code() == 12023) {
                    val appError = AppError("0", response.message())
                    appError.httpStatusCode = 12023
                    event = GetDataEvent(
                        "ERROR",
                        appError,
                        null,
                        "EVENT_DELETE_FCM_TOKEN"
                    )
                    handleErrorEvents(1, event, "delete_user_fcm_token")
                } else {
                    event = GetDataEvent(
                        "ERROR",
                        AppError.fromJson(response.errorBody(), response.code()),
                        null,
                        "EVENT_DELETE_FCM_TOKEN"
                    )
                    handleErrorEvents(2, event, "delete_user_fcm_token")
                }
            }
        } catch (exn: Exception) {
            event = GetDataEvent(
                "ERROR",
                AppError.fromException(exn),
                null,
                "EVENT_DELETE_FCM_TOKEN"
            )
            handleExceptionEvents(exn, event, "delete_user_fcm_token")
        } finally {
            // Clearing depends only on the event having a status, not on it being SUCCESS, so the
            // token is also cleared after an error or an exception once an event was built.
            if (event?.getStatus() != null) {
                NCIApplication.getInstance2().clearFcmToken()
            }
        }
    }

    /**
     * Returns the event to its caller instead of posting it. It requests page 1 with size 1 of
     * UNREAD notifications in descending order, so at most one item is expected.
     */
    private fun fetchUnreadNotifications(vin: String): GetDataEvent {
        return try {
            val notificationServer: INotificationServer =
                (application.appSettings as INCIServerManager).getNotificationServer(true)
            val auth = NCIApplication.getCurrentUserId()
            val response: Response<Notifications> = notificationServer
                .getNotifications(
                    auth,
                    vin,
                    "a-ncb",
                    CountriesFactory.getInstance()
                        .getValmedexSupportedLanguage(Locale.getDefault().language),
                    null,
                    "UNREAD",
                    null,
                    null,
                    "1",
                    "1",
                    "DESC"
                )
                .execute()
            if (response.isSuccessful) {
                val notifications: Notifications? = response.body()
                notifications?.notifications?.forEach { notification ->
                    notification.vin = vin
                }
                GetDataEvent(
                    "SUCCESS",
                    null,
                    notifications,
                    "EVENT_GET_UNREAD_NOTIFICATIONS"
                )
            } else {
                // No 12023 special case and no handleErrorEvents call here; every failure becomes
                // a plain error event for evaluateUnreadNotifications.
                GetDataEvent(
                    "ERROR",
                    AppError.fromJson(response.errorBody(), response.code()),
                    null,
                    "EVENT_GET_UNREAD_NOTIFICATIONS"
                )
            }
        } catch (exn: Exception) {
            GetDataEvent(
                "ERROR",
                AppError.fromException(exn),
                null,
                "EVENT_GET_UNREAD_NOTIFICATIONS"
            )
        }
    }

    /**
     * Decides whether the vehicle has an unread notification newer than the stored last-read time,
     * stores that flag through the bridge, posts it and also returns it.
     */
    private fun evaluateUnreadNotifications(vin: String): NotificationUnreadFlagEvent {
        val notificationEvent: GetDataEvent = fetchUnreadNotifications(vin)
        var result = false
        // A failed fetch or a missing body gives a null list, which leads to a false result.
        val notificationList =
            if (notificationEvent.isSuccess && notificationEvent.data != null) ((notificationEvent.data) as Notifications).notifications else null
        if (notificationList != null && !notificationList.isEmpty()) {
            NciLog.warn("NotificationUnRead", "Notification List Present$vin")
            // The last-read time is stored per vin, so each vehicle keeps its own read state.
            val lastReadDate = BaseApplication.getInstance().bridge.getLastReadNotifications(vin)

            // condition when user never visited notification screen
            if (TextUtils.isEmpty(lastReadDate)) {
                NciLog.error(
                    "NotificationUnRead",
                    "user never visited notification history page"
                )
                result = true
            } else {
                NciLog.warn("NotificationUnRead", "lastReadDate$lastReadDate>>> $vin")
                // The pattern expects six fractional-second digits and a numeric zone offset; the
                // null checks below treat a parse that yields null as no evidence of newer mail.
                val lastReadDeviceDate =
                    DateTimeUtils.parseDate(lastReadDate, "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ")
                NciLog.warn(
                    "NotificationUnRead",
                    "lastReadDeviceDate$lastReadDeviceDate>>> $vin"
                )
                // Comparing notification timestamp with notification read date time
                for (notification in notificationList) {
                    // An empty timestamp only logs, so that item can never set the flag.
                    val notificationTimestamp = notification.timestamp
                    if (!TextUtils.isEmpty(notificationTimestamp)) {
                        NciLog.warn(
                            "NotificationUnRead",
                            "notificationTimestamp $notificationTimestamp>>> $vin"
                        )
                        val notificationDate = DateTimeUtils.parseDate(
                            notificationTimestamp,
                            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ"
                        )
                        NciLog.warn(
                            "NotificationUnRead",
                            "notificationDate $notificationDate>>> $vin"
                        )
                        // Strictly later only: last read at 10:00 and a notification at 10:05
                        // gives compareTo below zero and true, while equal times leave the result
                        // false. The loop stops at the first match.
                        if (lastReadDeviceDate != null && notificationDate != null
                            && lastReadDeviceDate.compareTo(notificationDate) < 0
                        ) {
                            // last Read date (device) lies before the notification
                            result = true
                            break
                        }
                    } else {
                        NciLog.error("NotificationUnRead", "notificationTimestamp  Empty$vin")
                    }
                }
            }
        } else {
            NciLog.error("NotificationUnRead", "Notification List Empty$vin")
        }
        NciLog.error("NotificationUnRead", " final Value $vin>> $result")
        // The flag is stored before the event is posted, so a subscriber that reads the bridge
        // sees the new value.
        BaseApplication.getInstance().bridge.setHasUnreadNotifications(vin, result)
        val unreadFlagEvent = NotificationUnreadFlagEvent(result)
        eventBus?.post(unreadFlagEvent)
        return unreadFlagEvent
    }

    /**
     * Queues a paged fetch with executor argument 0 and returns without doing anything while
     * isReadyForSync is true.
     */
    override fun submitRequest(
        vin: String,
        status: String?,
        page: Int,
        pageSize: Int
    ) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(
                0,
                GetNotificationsTask(vin, status, page, pageSize)
            )
        }
    }

    /**
     * Queues a category and date-range fetch under the same isReadyForSync rule; the strings pass
     * through to the server unchanged.
     */
    override fun submitPoc(
        vin: String,
        status: String?,
        categoryKey: String,
        startDate: String,
        endDate: String
    ) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(
                0,
                GetNotificationsByCategoryTask(
                    vin,
                    status,
                    categoryKey,
                    startDate,
                    endDate
                )
            )
        }
    }

    /**
     * Queues the token upload with executor argument 3 rather than 0, still skipped while
     * isReadyForSync is true.
     */
    override fun submitToken(
        vin: String, request: TokenRequest
    ) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(
                3,
                PostFcmTokenTask(vin, request)
            )
        }
    }

    override fun showPocList(items: ArrayList<*>?) {
        // items must be non-null; because of erasure the element type is not checked here, so
        // wrong elements only fail where they are read.
        @Suppress("UNCHECKED_CAST") val notification = items as ArrayList<UpdateNotification>
        val loggedIn = NCIApplication.getCurrentUserContext()
        // Without a logged-in user or a current vehicle, the update is dropped silently.
        loggedIn?.let { // not using loggedIn.getCurrentVehicle().getVin() directly because it
            // may lead to NPE.
            val currentVehicle = loggedIn.currentVehicle
            currentVehicle?.let {
                val currentUserVehicleVin = currentVehicle.vin
                queueUpdateKnhNotifications(
                    currentUserVehicleVin,
                    notification
                )
            }
        }
    }

    /**
     * Wraps i with the status READ in a one-element update list and queues it for the current
     * vehicle, subject to the sync check in queueUpdateNotifications.
     */
    override fun showProgress(i: Int) {
        val updateNotification: ArrayList<UpdateNotification> = ArrayList(1)
        updateNotification.add(UpdateNotification(i, "READ"))
        val loggedIn = NCIApplication.getCurrentUserContext()
        loggedIn?.let { // not using loggedIn.getCurrentVehicle().getVin() directly because it
            // may lead to NPE.
            val currentVehicle = loggedIn.currentVehicle
            currentVehicle?.let {
                val currentUserVehicleVin = currentVehicle.vin
                queueUpdateNotifications(
                    currentUserVehicleVin,
                    updateNotification
                )
            }
        }
    }

    /**
     * Runs the unread evaluation in GlobalScope on the IO dispatcher, because it makes a blocking
     * network call; the coroutine is not tied to any lifecycle and its returned event is ignored.
     */
    override fun showSuccessMessage(vin: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            GlobalScope.launch(Dispatchers.IO) {
                evaluateUnreadNotifications(vin)
            }
        }
    }

    /**
     * Queues the token deletion with argument 3 and, unlike the other submissions, without
     * checking isReadyForSync.
     */
    override fun showPocError(deviceId: String) {
        application.appComponent.taskExecutor.execute(
            3,
            DeleteFcmTokenTask(deviceId)
        )
    }

    /**
     * Queues the work for the [updateNotifications] call.
     *
     * @param vin           VehicleVin.
     * @param notifications List of UpdateNotification.
     */
    private fun queueUpdateNotifications(
        vin: String, notifications: ArrayList<UpdateNotification>
    ) {
        // While isReadyForSync is true the update list is dropped, so the read state on the server
        // does not change.
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(
                0,
                UpdateNotificationsTask(vin, notifications)
            )
        }
    }

    /**
     * Queues the work for the [updateKnhNotifications] call.
     *
     * @param vin           VehicleVin.
     * @param notifications List of UpdateNotification.
     */
    private fun queueUpdateKnhNotifications(
        vin: String, notifications: ArrayList<UpdateNotification>
    ) {
        // No isReadyForSync check here, so updates from showPocList are queued even while sync is
        // ready.
        application.appComponent.taskExecutor.execute(
            0,
            UpdateKnhNotificationsTask(vin, notifications)
        )
    }
}
