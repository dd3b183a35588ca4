package listeners

import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.ccs2.model.AuthorityData
import org.valmedex.service.nci.srp.model.GenerateDeviceDetailsData

/**
 * The contract of the shared users list, as its view model calls it.
 */
interface IAccountSharingListListener : ScreenContract {
    fun showMessage(messageId: Int)

    fun showErrorMessage(messageId: Int)

    fun showInfoMessage(messageId: Int)

    /** The user's vehicles were loaded, or the owner's list is complete. */
    fun onCompleted()

    /** The device details request ended with this code; "" when it succeeded. */
    fun onError(errorCode: String)

    fun onCancelled()

    fun onAuthorityDataLoaded(AuthorityDataSec: ArrayList<AuthorityData>)

    /** The paired device of the vehicle; null when the vehicle has none to list. */
    fun onVehicleDeviceData(selectedVehicleData: ArrayList<GenerateDeviceDetailsData?>?)
}
