/*
 * Drives the restrictions card: it fetches the vehicle's restrictions, caches them and turns them
 * into one status line on the attached RestrictionsEntryView. Attaching the view either renders
 * the cached value or starts a fetch. A fetch runs only for a confirmed current vehicle with a
 * VIN, and it shows the indeterminate state while it waits. The result comes back as a
 * GetDataEvent with the restrictions tag, where it is stored and rendered. A dashboard refresh
 * event starts a new fetch unless features privacy is on.
 */
package restrictions2

import app.bottomsheet.GetDataEvent
import card.CardContract
import org.valmedex.service.nci.garritix.event.DashboardRefreshEvent
import app.logging.NciLog
import resources.R
import app.vehicle2.PrivacyManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.cardview.CardViewLayout
import org.valmedex.service.core.viewmodel.cardview.CardViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.cross.model.UserContext
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.restrictions.model.GfcRestrictions
import org.valmedex.service.nci.restrictions.view.entrypoint.RestrictionsEntryView
import org.valmedex.service.nci.service.manager.INCIServiceManager

/**
 * Restrictions card viewmodel
 *
 */
class RestrictionsEntryModel : CardViewModel(), CardContract {
    /**
     * Last restrictions received in a successful event; null means nothing is cached, which makes
     * attachView fetch again.
     */
    private var restrictions: GfcRestrictions? = null

    override fun onCardViewAttached(view: CardViewLayout) {
        attachView(view as RestrictionsEntryView)
    }

    private fun updateCardText() {
        // Local copy, so the whole render works on one snapshot of the field.
        val restrictions = restrictions
        var hasSpecificStatus = false

        restrictions?.let {
            val areaRestrictions = it.areaRestrictions
            val timeRestrictions = it.timeRestrictions
            val speedRestrictions = it.speedRestrictions

            // A missing list counts as zero enabled entries.
            val enabledCountInAreaRestrictions = areaRestrictions?.count { area -> area.enable } ?: 0
            val enabledCountInSpeedRestrictions = speedRestrictions?.count { speedRestriction -> speedRestriction.enable } ?: 0
            val enabledCountInTimeRestrictions = timeRestrictions?.count { timeRestriction -> timeRestriction.enable } ?: 0

            val totalEnabled = enabledCountInAreaRestrictions + enabledCountInSpeedRestrictions + enabledCountInTimeRestrictions

            // Checks run in this order: more than one enabled in total shows the count; otherwise
            // a single enabled entry picks its type's text; and zero shows the default status. For
            // example, 2 area and 1 time restrictions give a total of 3 and showCount(3), while 0
            // area, 0 speed and 1 time reach the time branch.
            if (totalEnabled > 1) {
                // Show count of enabled restrictions
                (mCardView as RestrictionsEntryView?)?.let { cardView ->
                    cardView.showCount(totalEnabled)
                    hasSpecificStatus = true
                }
            } else if (enabledCountInAreaRestrictions == 1) {
                mCardView?.let { card ->
                    (card as RestrictionsEntryView).let { entryView ->
                        val status = NCIApplication.getStringFromResource(R.string.single_area_restriction)
                        entryView.showStatus(status)
                        hasSpecificStatus = true
                    }
                }
            } else if (enabledCountInSpeedRestrictions == 1) {
                mCardView?.let { card ->
                    (card as RestrictionsEntryView).let { entryView ->
                        val status = NCIApplication.getStringFromResource(R.string.single_speed_restriction)
                        entryView.showStatus(status)
                        hasSpecificStatus = true
                    }
                }
            } else if (enabledCountInTimeRestrictions == 1) {
                mCardView?.let { card ->
                    (card as RestrictionsEntryView).let { entryView ->
                        val status = NCIApplication.getStringFromResource(R.string.single_time_restriction)
                        entryView.showStatus(status)
                        hasSpecificStatus = true
                    }
                }
            } else {
                mCardView?.let { card ->
                    (card as RestrictionsEntryView).let { entryView ->
                        entryView.showDefaultStatus()
                        hasSpecificStatus = true
                    }
                }
            }
        }

        //  If no specific status was set, show unavailable
        if (!hasSpecificStatus) {
            // Reached when no restrictions are cached or there is no card view; in the second case
            // this does nothing either.
            mCardView?.apply {
                (this as RestrictionsEntryView).showUnavailableStatus()
            }
        }
    }

    fun attachView(view: RestrictionsEntryView) {
        super.onCardViewAttached(view)

        if (restrictions == null)
            fetchRestrictions()
        else
            updateCardText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDashboradRefreshEvent(event: DashboardRefreshEvent?) {
        // Logs the event text at error level.
        NciLog.error("RestrictionsEntryModel", event.toString())
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestrictionEvent(event: GetDataEvent) {
        // Events with any other tag are ignored.
        if (event.matchesTag("EVENT_GET_RESTRICTIONS")) {
            if (event.isSuccess) {
                // A successful event with null data clears the cache, so the card shows the
                // unavailable status.
                restrictions = event.data as GfcRestrictions?
                updateCardText()
            } else {
                (mCardView as RestrictionsEntryView?)?.showUnavailableStatus()
            }
            (mCardView as RestrictionsEntryView?)?.setIndeterminateState(false)
        }
    }
    override fun startRefresh() {
        // With features privacy on, no request is made and the card keeps what it shows.
        if (!PrivacyManager.isFeaturesPrivacyOn()) {
            fetchRestrictions()
        }
    }

    fun fetchRestrictions() {
        var isConfirmed = false
        if (NCIApplication.hasVehicleVin()) {
            val currentUserContext: UserContext? = NCIApplication.getCurrentUserContext()
            val currentVehicle: Vehicle? = currentUserContext?.currentVehicle
            if (currentVehicle?.isPooConfirmed == true) {
                isConfirmed = true
            }
            if (isConfirmed) {
                (mCardView as RestrictionsEntryView?)?.setIndeterminateState(true)
                // The app component is cast to the service manager, which throws if it does not
                // implement INCIServiceManager.
                val appComponent = NCIApplication.getInstance2().appComponent
                val serviceRegistry: INCIServiceManager = appComponent as INCIServiceManager
        
                val currentUserContext = NCIApplication.getCurrentUserContext()
                val vin: String? = currentUserContext?.currentVehicle?.vin
                // Without a VIN no request is sent, and the indeterminate state set above is
                // cleared only by a later restrictions event.
                vin?.let {
                    val restrictionsService = serviceRegistry.pushService
                    // Nothing is returned here; this model receives restrictions only through
                    // onRestrictionEvent.
                    restrictionsService.getRestrictionsAsync(it, true)
                }
            }
        }
    }
}
