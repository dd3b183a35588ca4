package servicemodel

import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import app.util.BrandRegion
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.cockpit.model.CockPit
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.vehicleservice.model.VehicleServiceDueDate
import resources.R
import serviceview.VehicleServiceView
import vehicle.service.VehicleServiceDueDateView

/**
 * Model of the service due date screen: fetches the due date of the current vehicle when the
 * screen attaches, shows the oil draining range of each cockpit that arrives, and posts a new due
 * date (with the due mileage in Japan). The
 * three getters all give the due date last received from the server, which the screen compares
 * its edits with.
 */
class VehicleServiceViewModel : CoreViewModel<VehicleServiceView>(), VehicleServiceDueDateView {
    private var dueDate: VehicleServiceDueDate? = null
    private var selectedDate: String? = null
    private var inProgressCount: Int = 0

    override fun onViewCreated(screenContract: ScreenContract) {
        super.onViewCreated(screenContract)
        fetchDueDate()
    }

    override fun getLastServiceDate(): VehicleServiceDueDate? = dueDate

    override fun getNextServiceDueDate(): VehicleServiceDueDate? = dueDate

    override fun getPreviousServiceDueDate(): VehicleServiceDueDate? = dueDate

    /** Sends the picked date alone, as the date-only form outside Japan does. */
    override fun setMileage(mileage: String) {
        postDueDate(mileage, null)
    }

    override fun setServiceDueDate(serviceDueDateTitle: String, appearance: Int?) {
        postDueDate(serviceDueDateTitle, appearance)
    }

    /** Keeps the date picked last; it is sent once the user applies it. */
    override fun setServiceType(serviceType: String) {
        selectedDate = serviceType
    }

    /** One busy indicator for every request in flight, as the dashboard card does. */
    private fun updateIndeterminateState(newInProgressState: Boolean) {
        if (newInProgressState) {
            inProgressCount++
        } else if (inProgressCount > 0) {
            inProgressCount--
        }
        mView?.setIndeterminateState(inProgressCount > 0)
    }

    private fun fetchDueDate() {
        val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin
        val userId = NCIApplication.getInstance2().getUserId2()
        if (vin != null && userId != null) {
            updateIndeterminateState(true)
            (NCIApplication.getInstance().getServiceManager() as ServiceRegistry).dealerService
                .postData(vin, userId)
        }
    }

    private fun postDueDate(date: String, mileage: Int?) {
        val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin ?: return
        val userId = NCIApplication.getInstance2().getUserId2() ?: return
        updateIndeterminateState(true)
        (NCIApplication.getInstance().getServiceManager() as ServiceRegistry).dealerService
            .uploadFile(VehicleServiceDueDate().createRequestBody(date, mileage), vin, userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDueDateEvent(event: GetDataEvent) {
        if (event.matchesTag(EVENT_GET_DUE_DATE)) {
            updateIndeterminateState(false)
            if (event.isSuccess) {
                dueDate = event.data as VehicleServiceDueDate?
                mView?.updateDueDate(dueDate)
            } else if (event.error?.code != ERROR_CODE_NO_DUE_DATE) {
                mView?.showMessage(
                    if (BrandRegion.isJapan()) R.string.maintenanceDueErrorJapan else R.string.maintenanceDueError
                )
            }
        } else if (event.matchesTag(EVENT_POST_DUE_DATE)) {
            updateIndeterminateState(false)
            if (event.isSuccess) {
                selectedDate = null
                mView?.setButtonState(1)
                fetchDueDate()
            } else {
                mView?.setButtonState(3)
                mView?.showError()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultCockPit(event: GetDataEvent) {
        if (event.matchesTag(EVENT_GET_COCKPIT)) {
            mView?.updateOilDrainingRange(event.data as CockPit?)
        }
    }

    companion object {
        private const val EVENT_GET_DUE_DATE = "EVENT_GET_DUE_DATE"
        private const val EVENT_POST_DUE_DATE = "EVENT_POST_DUE_DATE"
        private const val EVENT_GET_COCKPIT = "EVENT_GET_COCKPIT"
        /** The server's answer when no due date is set yet: no message, as on the card. */
        private const val ERROR_CODE_NO_DUE_DATE = "404002"
    }
}
