/*
 * Backs the vehicle service card with two independent results: the maintenance due date, requested
 * through the dealer service, and cockpit data, requested through the cockpit service on an IO
 * coroutine. Each answer comes back as a GetDataEvent on the main thread, is matched by tag,
 * cached in a field and pushed to the card. inProgressCount tracks requests still awaiting an
 * answer, so the busy indicator stays on until the last one returns. Attaching a view fetches only
 * what is not cached, while startRefresh and dashboard refresh events fetch both again.
 */
package vehicleservice

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.valmedex.service.nci.garritix.event.DashboardRefreshEvent
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import resources.R
import app.util.BrandRegion
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import servicecard.VehicleServiceCardView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.cardview.CardViewLayout
import org.valmedex.service.core.viewmodel.cardview.CardViewModel
import org.valmedex.service.nci.cockpit.model.CockPit
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.vehicleservice.model.VehicleServiceDueDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VehicleServiceEntryModel : CardViewModel(), VehicleServiceEntryContract {
    /**
     * Starting both fetches makes it 2; the due date answer lowers it to 1 with the indicator
     * still on, and the cockpit answer lowers it to 0, which turns the indicator off.
     */
    private var inProgressCount: Int = 0
    /**
     * Last results received; they are kept after detach so a reattached card can show them without
     * a new request.
     */
    private var dueDate: VehicleServiceDueDate? = null
    private var cockPit: CockPit? = null


    /**
     * True raises the count, and false lowers it but never below zero; the indicator is then set
     * from whether the count is zero.
     */
    private fun updateIndeterminateState(newInProgressState: Boolean) {
        if (newInProgressState) {
            inProgressCount++
            NciLog.warn( TAG, "updateIndeterminateState() inProgress count ADD= " + inProgressCount)
        } else if (inProgressCount > 0) {
            inProgressCount--
            NciLog.warn(TAG, "updateIndeterminateState() inProgress count REMOVE= " + inProgressCount)
        }
        val vehicleServiceCardView = mCardView as VehicleServiceCardView?
        if (inProgressCount == 0) {
            vehicleServiceCardView?.setIndeterminateState(false)
        } else {
            vehicleServiceCardView?.setIndeterminateState(true)
        }
    }

    private fun updateView() {
        // Cached values reach the card only with a VIN and a logged-in user; a null value is
        // skipped and leaves the card as it was.
        if (NCIApplication.hasVehicleVin() && NCIApplication.hasLoggedInUser()) {
            val dueDate = dueDate
            if (dueDate != null) {
                (mCardView as VehicleServiceCardView?)?.setDueDate(dueDate)
            }
            val cockPit = cockPit
            if (cockPit != null) {
                (mCardView as VehicleServiceCardView?)?.setCockPit(cockPit)
            }
        }
    }

    fun fetchDueDate() {
        val currentVehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
        // A missing vehicle counts as false, so only a vehicle reporting the after-sales
        // maintenance feature blocks this request.
        val showVSENonPrivacyTile = currentVehicle?.hasFeatureAfterSalesMaintenance() ?: false
        if (NCIApplication.hasVehicleVin() && NCIApplication.hasLoggedInUser() && !showVSENonPrivacyTile) {
            // Raised before the request so the matching answer's decrement balances it.
            updateIndeterminateState(true)
            val getMaintenanceDueDateModel = (NCIApplication.getInstance().getServiceManager() as ServiceRegistry).dealerService
            getMaintenanceDueDateModel.postData(NCIApplication.getCurrentUserContext()!!.currentVehicle!!.vin, NCIApplication.userId())
        }
    }

    fun fetchCockPit() {
        // Needs a VIN, feature privacy off and SvtManager.getDefaultId() returning false.
        if (NCIApplication.hasVehicleVin() && !PrivacyManager.isFeaturesPrivacyOn() && !SvtManager.getDefaultId()) {
            updateIndeterminateState(true)
            // Runs in viewModelScope, so the coroutine is cancelled when the view model is
            // cleared; no VIN in the user context means no request.
            viewModelScope.launch(Dispatchers.IO) {
                val serviceRegistry = NCIApplication.getInstance().getServiceManager() as ServiceRegistry
                NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vin ->
                    serviceRegistry.cockPitService.fetchCockPit(vin)
                }
            }
        }
    }

    override fun onCardViewAttached(view: Any) {
        attachView(view as VehicleServiceCardView)
    }

    override fun onCardViewAttached(view: CardViewLayout) {
        attachView(view as VehicleServiceCardView)
    }

    override fun onCardViewDetached() {
        // A detached card leaves the event bus, so the answers still awaited never come back.
        inProgressCount = 0
        super.onCardViewDetached()
    }

    fun attachView(view: VehicleServiceCardView) {
        // The base attach comes first so mCardView is set before the fetches and updateView use
        // it.
        super.onCardViewAttached(view as CardViewLayout)
        val userContext = NCIApplication.getInstance().userContext
        if (userContext != null) {
            val currentVehicle = userContext.currentVehicle
            if (currentVehicle != null) {
                if (dueDate == null) {
                    fetchDueDate()
                } else {
                    updateView()
                }
                // Only an EV vehicle whose model code equals "Z62" skips cockpit data; any other
                // vehicle loads or shows it.
                if (!currentVehicle.isEvVehicle || !TextUtils.equals(currentVehicle.modelCode, "Z62")) {
                    if (cockPit == null) {
                        fetchCockPit()
                    } else {
                        updateView()
                    }
                }
            }
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDashboardRefreshEvent(event: DashboardRefreshEvent?) {
        NciLog.warn( TAG, event.toString())
        startRefresh()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDueDateEvent(dueDateEvent: GetDataEvent) {
        // Every GetDataEvent reaches each subscriber, so the tag check keeps only due date
        // answers.
        if (dueDateEvent.matchesTag(EVENT_GET_DUE_DATE)) {
            if (dueDateEvent.isSuccess) {
                val data = dueDateEvent.data as VehicleServiceDueDate?
                dueDate = data
                // The due date is cached even with no card attached; the count and the view are
                // touched only when a card is attached.
                val vehicleServiceEntryView = mCardView as VehicleServiceCardView?
                if (vehicleServiceEntryView != null) {
                    updateIndeterminateState(false)
                    vehicleServiceEntryView.setDueDate(data)
                }
            } else {
                val error = dueDateEvent.error
                // An error code equal to ERROR_CODE_REMOTE_SC ends the busy state without a
                // message; other failures also end it and show an error message, with a separate
                // string for Japan.
                if (error.code == ERROR_CODE_REMOTE_SC) {
                    NciLog.warn( TAG, "The Get Maintenance Due API has failed with error code : " + error?.code)
                    updateIndeterminateState(false)
                    return
                }
                updateIndeterminateState(false)
                val cardView = mCardView as VehicleServiceCardView?
                if (BrandRegion.isJapan()) {
                    cardView?.showMessage(R.string.maintenanceDueErrorJapan)
                } else {
                    cardView?.showMessage(R.string.maintenanceDueError)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultCockPit(cockPitEvent: GetDataEvent) {
        if (cockPitEvent.matchesTag(EVENT_GET_COCKPIT)) {
            // Whatever data the event carries, null included, replaces the cached cockpit.
            val data = cockPitEvent.data as CockPit?
            cockPit = data
            val cardView = mCardView as VehicleServiceCardView?
            if (cardView != null) {
                updateIndeterminateState(false)
                cardView.setCockPit(data)
            }
        }
    }

    override fun startRefresh() {
        // Unlike attachView, a refresh ignores cached values. fetchDueDate still applies its own
        // guards, and cockpit data uses the same EV and "Z62" exclusion as attach.
        if (NCIApplication.hasVehicleVin() && NCIApplication.hasLoggedInUser()) {
            fetchDueDate()
            val currentVehicle = NCIApplication.getInstance()?.userContext?.currentVehicle
            if (currentVehicle != null && (!currentVehicle.isEvVehicle || !TextUtils.equals(currentVehicle.modelCode, "Z62"))) {
                fetchCockPit()
            }
        }
    }

    companion object {
        private const val TAG = "VehicleServiceEntryModel"
        private const val EVENT_GET_DUE_DATE = "EVENT_GET_DUE_DATE"
        private const val EVENT_GET_COCKPIT = "EVENT_GET_COCKPIT"
        private const val ERROR_CODE_REMOTE_SC = "404002"
    }
}
