package app.vehicle

import app.server2.ServerProvider
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * Loads the app version details of the brand on the task executor and posts them as a
 * GetDataEvent under the event name that [setVin] receives.
 */
class VehicleSelectionListenerImpl : BaseService(), VehicleSelectionListener {

    override fun setVin(vin: String) {
        application.appComponent.taskExecutor.execute(0, Runnable {
            val server = (application.serverManager as ServerProvider).loginServer
            handleCall(server.getCompatibleAppVersion(NCIApplication.getBrand2()),
                getApiKey(null, "get_app_version_android"),
                "get_app_version_android",
                vin)
        })
    }
}
