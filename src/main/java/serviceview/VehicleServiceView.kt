package serviceview

import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.cockpit.model.CockPit
import org.valmedex.service.nci.vehicleservice.model.VehicleServiceDueDate

/** The service due date screen, as its view model drives it. */
interface VehicleServiceView : ScreenContract {
    fun updateDueDate(vehicleServiceDueDate: VehicleServiceDueDate?)

    fun updateOilDrainingRange(cockPit: CockPit?)

    fun showMessage(msgRes: Int)

    fun setButtonState(btnState: Int)

    fun showError()

    fun setIndeterminateState(isIndeterminateState: Boolean)
}
