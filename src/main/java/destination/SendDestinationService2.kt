/*
 * Sends a navigation destination to the vehicle identified by a VIN, off the calling thread.
 * sendDestination hands a runnable to the application's task executor, and that runnable calls
 * postSendDestination, which either posts a cached event on the event bus or makes the server call
 * through handleCall, using the same key and event name in both cases.
 */
package destination

import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import org.valmedex.service.nci.senddestination.model.SendDestination

class SendDestinationService2 : BaseService(), SendDestinationService {

    private fun postSendDestination(vin: String, sendDestination: SendDestination) {
        val key = getApiKey(vin, "post_send_navigation")
        val event = getDataEventFromCache(key, "EVENT_POST_SEND_NAVIGATION")
        // When the cache yields an event for this key, it is posted as is and no server call is
        // made.
        if (event != null) {
            eventBus.post(event)
        } else {
            handleCall(
                (application.appSettings as INCIServerManager)
                    .sendDestinationServer
                    .sendDestinationToCar(vin, sendDestination),
                key,
                "post_send_navigation",
                "EVENT_POST_SEND_NAVIGATION"
            )
        }
    }

    override fun sendDestination(vin: String, sendDestination: SendDestination) {
        application.appComponent.getTaskExecutor().execute(0, SendDestinationRunnable(vin, sendDestination))
    }

    private inner class SendDestinationRunnable(
        private val vin: String,
        private val sendDestination: SendDestination
    ) : Runnable {
        override fun run() {
            postSendDestination(vin, sendDestination)
        }
    }
}
