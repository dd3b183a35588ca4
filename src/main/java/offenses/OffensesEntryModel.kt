/*
 * Backs a card that shows how many notifications of three rule kinds arrived over the last 30 days
 * for the current vehicle. Attaching a view or refreshing sends a request through the database
 * service and turns on the card's busy state. A GetDataEvent with this model's tag, delivered on
 * the main thread, stores the result, counts it by rule key and turns the busy state off.
 * attachView must set the base card view before fetching, since the fetch writes to it.
 */
package offenses

import card.CardContract
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.util.DateTimeUtils
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.cardview.CardViewLayout
import org.valmedex.service.core.viewmodel.cardview.CardViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.notification.com.INotificationServer
import org.valmedex.service.nci.notification.model.Notification
import org.valmedex.service.nci.notification.model.Notifications
import org.valmedex.service.nci.restrictions.view.entrypoint.offenses.OffensesEntryView
import java.util.Calendar
import java.util.Date

class OffensesEntryModel : CardViewModel(), CardContract {

    private var notifications: Notifications? = null

    override fun onCardViewAttached(view: Any?) {
        attachView(view as OffensesEntryView?)
    }

    override fun onCardViewAttached(view: CardViewLayout?) {
        attachView(view as OffensesEntryView?)
    }

    /**
     * Moves the current moment back by whole days, crossing month and year bounds and keeping the
     * time of day; fetchNotifications passes 30 for the start of the range.
     */
    private fun dateDaysAgo(daysAgo: Int): Date {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, -daysAgo)
        return cal.time
    }

    /**
     * Populates the number of offenses as a summary for each category of offenses.
     *
     * @param notifications The notifications.
     */
    private @Suppress("NestedBlockDepth") fun handleNotifications(notifications: Notifications?) {
        // Null notifications show unavailable counts, and a null or empty list shows empty counts.
        // Otherwise each rule key is counted, so two curfew entries, one zone entry and no speed
        // entries give showOffenseCounts(2, 1, 0); rule keys other than these three are counted
        // nowhere.
        val cardView = mCardView as OffensesEntryView?

        if (notifications != null) {
            notifications.notifications?.let { list ->
                if (list.isNotEmpty()) {
                    val curfewList = list.filter { notification: Notification -> notification.ruleKey!!.contentEquals("curfew.infringement") }
                    val geofenceList = list.filter { notification: Notification -> notification.ruleKey!!.contentEquals("zone.infringement") }
                    val speedList = list.filter { notification: Notification -> notification.ruleKey!!.contentEquals("speed.infringement") }
                    cardView?.showOffenseCounts(curfewList.size, geofenceList.size, speedList.size)
                } else {
                    cardView?.showEmptyCounts()
                }
            }
                ?: cardView?.showEmptyCounts()
        }

        if (notifications == null) {
            cardView?.showUnavailableCounts()
        }
    }

    /**
     * Fetches notifications.
     */
    fun fetchNotifications() {
        // Nothing is sent without a vehicle VIN; the range goes out as two local yyyy-MM-dd dates,
        // from 30 days ago to today.
        if (NCIApplication.hasVehicleVin()) {
            (mCardView as OffensesEntryView?)?.setIndeterminateState(true)
            // work out the date range. use the last 30 days:
            val startDate = DateTimeUtils.formatDateLocal(dateDaysAgo(30), "yyyy-MM-dd")
            val endDate = DateTimeUtils.formatDateLocal(Date(), "yyyy-MM-dd")

            val serviceRegistry = NCIApplication.getInstance().getServiceManager() as ServiceRegistry
            // No request is made when the user context holds no VIN for the current vehicle.
            NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vin ->
                serviceRegistry.databaseService.submitPoc(
                    vin,
                    INotificationServer.value,
                    "geofencing",
                    startDate!!,
                    endDate!!
                )
            }
        }
    }

    fun attachView(view: OffensesEntryView?) {
        super.onCardViewAttached(view)
        fetchNotifications()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOffensesEvent(getDataEvent: GetDataEvent) {
        when {
            getDataEvent.matchesTag(EVENT_GET_NOTIFICATIONS_BY_CATEGORY) -> {
                // Either outcome clears the busy state below; a failed request shows unavailable
                // counts and keeps the earlier notifications.
                if (getDataEvent.isSuccess) {
                    notifications = getDataEvent.data as Notifications?
                    handleNotifications(notifications)
                } else {
                    (mCardView as OffensesEntryView?)?.showUnavailableCounts()
                }

                (mCardView as OffensesEntryView?)?.setIndeterminateState(false)
            }
        }
    }

    override fun startRefresh() {
        // A refresh always asks again, even when notifications are already held.
        fetchNotifications()
    }

    companion object {
        private const val EVENT_GET_NOTIFICATIONS_BY_CATEGORY = "EVENT_GET_NOTIFICATIONS_BY_CATEGORY"
    }
}
