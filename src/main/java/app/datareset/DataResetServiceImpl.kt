/*
 * Handles a vehicle data-reset notification by moving the upload onto a background executor. That
 * thread then either posts a cached event or sends the reset request. onDataReset queues a
 * DataResetRunnable, whose run calls postDataReset off the caller's thread.
 */
package app.datareset

import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import org.valmedex.service.nci.datareset.model.DataReset

class DataResetServiceImpl : BaseService(), DataResetListener {
    override fun onDataReset(vin: String, dataReset: DataReset) {
        val bgExecutor = application.appComponent.taskExecutor
        bgExecutor.execute(0, DataResetRunnable(vin, dataReset))
    }

    private inner class DataResetRunnable(private val vin: String, private val dataReset: DataReset) : Runnable {
        override fun run() {
            postDataReset(vin, dataReset)
        }
    }

    fun postDataReset(vin: String, dataReset: DataReset) {
        val apiKey = getApiKey(vin, "post_data_reset")
        val customDataEvent = getDataEventFromCache(apiKey, "EVENT_POST_DATA_RESET")
        // A cached event for this API key is posted on the event bus and no request is sent.
        // Otherwise handleCall sends the request under the same key and event name.
        if (customDataEvent != null)
            eventBus.post(customDataEvent)
        else
            handleCall((application.serverManager as INCIServerManager).dataResetServer.postDataReset(vin, dataReset.createRequestBody()),
                apiKey, "post_data_reset", "EVENT_POST_DATA_RESET")
    }

}
