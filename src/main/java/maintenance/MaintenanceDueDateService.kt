/*
 * Starts maintenance due-date requests on the application's task executor, so both public methods
 * return at once. The worker methods fetch an API key by endpoint name and hand the server call to
 * handleCall with an event name, so results arrive as events rather than return values.
 */
package maintenance

import okhttp3.RequestBody
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager

class MaintenanceDueDateService : BaseService(), UploadService {

    /**
     * Queues the upload on the task executor and returns at once; the result arrives through
     * the event, not a return value.
     */
    override fun uploadFile(image: RequestBody?, vin: String, userId: String) {
        application.appComponent.taskExecutor.execute(0, Runnable { runPostDueDate(image, vin, userId) })
    }

    override fun postData(vin: String, userId: String) {
        // Despite its name, this schedules runGetDueDate, which fetches the due date.
        application.appComponent.taskExecutor.execute(3, Runnable { runGetDueDate(vin, userId) })
    }

    private fun runGetDueDate(vin: String, userId: String) {
        val apiKey = this.getApiKey(null, "get_maintenance_duedate")
        // The same endpoint name is used both for the API key lookup and for handleCall.
        this.handleCall((application.appSettings as INCIServerManager).vehicleMaintenanceServer.getDueDate(vin, userId), apiKey, "get_maintenance_duedate", "EVENT_GET_DUE_DATE")
    }

    private fun runPostDueDate(image: RequestBody?, vin: String, userId: String) {
        // When the image is null, nothing is sent and handleCall is never reached.
        if (image != null) {
            val apiKey = this.getApiKey(null, "post_maintenance_duedate")
            this.handleCall((application.appSettings as INCIServerManager).vehicleMaintenanceServer.postDueDate(vin, userId, image), apiKey, "post_maintenance_duedate", "EVENT_POST_DUE_DATE")
        }
    }

    companion object
}
