/*
 * Follows the same phone-number request and reply path as the location screen, but sends the
 * result to a VehicleRecoveryStatusView. The request is sent only when a current vehicle exists,
 * has the SVT feature and an app id is available. The answer comes back as a tagged GetDataEvent
 * on the main thread.
 */
package ralratec.viewmodel

import org.greenrobot.eventbus.Subscribe
import app.bottomsheet.GetDataEvent
import app.logging.NciLog
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.ralratec.model.SvtPhoneNumber
import recoveryview.VehicleRecoveryStatusView
import app.di.registry.ServiceRegistry

class RalraTecStatusModel : CoreViewModel<VehicleRecoveryStatusView>(), RalraTecStatusContract {

    /**
     * The warning is logged on every call, even when no request is sent afterwards.
     */
    override fun requestSvtPhoneNumber() {
        NciLog.warn("RalraTecStatusModel", "getSvtPhoneNumber")
        val vehicle: Vehicle? = NCIApplication.getInstance().currentVehicle2

        vehicle?.let {v ->
            if(v.hasFeatureSVT()) {
                val securityApi = (NCIApplication.getInstance().appComponent as ServiceRegistry).securityService
                NCIApplication.getInstance().appId?.let {
                    securityApi.requestPhoneNumber(it)
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSvtPhoneNumber(getPhoneNumberEvent: GetDataEvent) {
        // Failed replies and a null number leave the view untouched.
        if (getPhoneNumberEvent.matchesTag("GET_SVT_PHONE_NUMBER_EVENT") && getPhoneNumberEvent.isSuccess) {
            val phoneNumber = (getPhoneNumberEvent.data as SvtPhoneNumber).svtPhoneNumber
            phoneNumber?.let {
                (mView as VehicleRecoveryStatusView).onPhoneNumberReceived(it)
            }

        }
    }
}
