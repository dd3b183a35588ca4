package servicecard

import app.dashboard.view.IndeterminateStateView
import org.valmedex.service.nci.cockpit.model.CockPit
import org.valmedex.service.nci.vehicleservice.model.VehicleServiceDueDate

/**
 * The contract of the vehicle service card, as its view model calls it.
 */
interface VehicleServiceCardView : IndeterminateStateView {
    fun setDueDate(dueDate: VehicleServiceDueDate?)

    fun setCockPit(cockPit: CockPit?)

    fun showMessage(message: Int)
}
