package app.filter

import org.valmedex.service.nci.notification.model.Notification

/**
 * Keeps the notifications that belong to one vehicle.
 */
object NotificationFilter {

    @JvmStatic
    fun filterByVin(notifications: List<Notification>?, vin: String?): List<Notification> =
        notifications.orEmpty().filter { it.vin == vin }
}
