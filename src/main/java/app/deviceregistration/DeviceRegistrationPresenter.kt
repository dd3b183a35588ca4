/*
 * Runs device-registration server calls off the caller's thread and reports each outcome as a
 * GetDataEvent posted on the event bus, tagged with an event name that subscribers match. Each
 * schedule method wraps its arguments in a Runnable inner task and hands it to a task executor;
 * the task just calls the matching public method. Delete, details and status first look up a
 * cached event keyed by getApiKey and post it without any call. Register and OTP go straight to
 * handleCall and pick a secondary endpoint when the application's loginFlag is true.
 */
package app.deviceregistration

import app.bottomsheet.GetDataEvent
import app.server2.ServerProvider
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srp.model.GenerateDeviceRegisterRequest
import org.valmedex.service.nci.srp.model.GenerateOtpRequest

class DeviceRegistrationPresenter : BaseService(), DeviceRegistrationContract {

    override fun scheduleRegisterDevice(userId: String, vehicleId: String, generateDeviceRegisterRequest: GenerateDeviceRegisterRequest) {
        // Registration and OTP use NCIApplication's serviceManager executor; details, delete and
        // status use application.appComponent's.
        NCIApplication.getInstance2().serviceManager.taskExecutor.execute(3, RegisterDeviceTask(userId, vehicleId, generateDeviceRegisterRequest))
    }

    override fun scheduleDeviceDetails(vehicleId: String) {
        application.appComponent.taskExecutor.execute(3, DeviceDetailsTask(vehicleId))
    }

    override fun scheduleOtpGeneration(userId: String, vehicleId: String, generateOtpRequest: GenerateOtpRequest) {
        NCIApplication.getInstance2().serviceManager.taskExecutor.execute(3, GenerateOtpTask(userId, vehicleId, generateOtpRequest))
    }

    override fun scheduleDeleteDevice(vehicleId: String, deviceId: String) {
        application.appComponent.taskExecutor.execute(3, DeleteDeviceTask(vehicleId, deviceId))
    }

    override fun scheduleRegistrationStatus(userId: String, vehicleId: String, deviceId: String) {
        application.appComponent.taskExecutor.execute(3, RegistrationStatusTask(userId, vehicleId, deviceId))
    }

    /**
     * Inner so run can reach the presenter's methods; the arguments are captured at scheduling
     * time.
     */
    private inner class RegisterDeviceTask internal constructor(private val userId: String, private val vehicleId: String, private val registerRequest: GenerateDeviceRegisterRequest) : Runnable {
        override fun run() {
            registerDevice(userId, vehicleId, registerRequest)
        }
    }

    private inner class GenerateOtpTask internal constructor(private val userId: String, private val vehicleId: String, private val otpRequest: GenerateOtpRequest) : Runnable {
        override fun run() {
            generateOtp(userId, vehicleId, otpRequest)
        }
    }

    /**
     * Receives the vehicleId passed to scheduleDeleteDevice under the name vin.
     */
    private inner class DeleteDeviceTask internal constructor(private val vin: String, private val deviceId: String) : Runnable {
        override fun run() {
            deleteRegisteredDevice(vin, deviceId)
        }
    }

    private inner class DeviceDetailsTask internal constructor(private val vin: String) : Runnable {
        override fun run() {
            getDeviceDetails(vin)
        }
    }

    private inner class RegistrationStatusTask internal constructor(private val userId: String, private val vehicleId: String, private val deviceId: String) : Runnable {
        override fun run() {
            getRegistrationStatus(userId, vehicleId, deviceId)
        }
    }

    /**
     * Cache hit posts that event; otherwise the call runs synchronously on the executor thread and
     * its response becomes a SUCCESS event with the body or an ERROR event with a parsed error.
     */
    fun deleteRegisteredDevice(vin: String, deviceId: String) {
        val cachedResult: GetDataEvent? = getDataEventFromCache(getApiKey(vin, "delete_registered_device"), "EVENT_DELETE_REGISTERED_DEVICE")
        cachedResult?.let {
            // Returning inside the inline let leaves deleteRegisteredDevice itself, so a cache hit
            // skips the network entirely.
            eventBus.post(cachedResult)
            return
        }
        var resultEvent: GetDataEvent? = null
        try {
            // Uses getEvreZaServer(true), unlike the false passed by status, register and OTP.
            val serverResponse = (application.serverManager as ServerProvider).getEvreZaServer(true).deleteRegisteredDevice(vin, deviceId)?.execute()
            serverResponse?.let {
                resultEvent = if (serverResponse.isSuccessful) {
                    GetDataEvent("SUCCESS", null, serverResponse.body(), "EVENT_DELETE_REGISTERED_DEVICE")
                } else {
                    // The error body is read as a string once and parsed together with the HTTP
                    // status code.
                    val KMRError = serverResponse.errorBody()
                    GetDataEvent("ERROR", AppError.parseKMRError(KMRError?.string(), serverResponse.code()), null, "EVENT_DELETE_REGISTERED_DEVICE").also {
                        // handleErrorEvents runs only for unsuccessful HTTP responses, not for the
                        // exception path below.
                        handleErrorEvents(2, it, "delete_registered_device")
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from building or executing the call becomes an ERROR event built from
            // that exception.
            resultEvent = GetDataEvent("ERROR", AppError.fromException(e), null, "EVENT_DELETE_REGISTERED_DEVICE")
        }
        eventBus.post(resultEvent)
    }

    /**
     * Same cache-then-call flow as deleteRegisteredDevice, for the device list status of one
     * vehicle.
     */
    fun getDeviceDetails(vin: String) {
        val cachedResult: GetDataEvent? = getDataEventFromCache(getApiKey(vin, "get_device_registered_details"), "EVENT_GET_DEVICE_DETAILS")
        cachedResult?.let {
            eventBus.post(cachedResult)
            return
        }
        var resultEvent: GetDataEvent? = null
        try {
            val serverResponse = (application.serverManager as ServerProvider).getEvreZaServer(true).getDeviceListStatus(vin)?.execute()
            serverResponse?.let {
                resultEvent = if (serverResponse.isSuccessful) {
                    GetDataEvent("SUCCESS", null, serverResponse.body(), "EVENT_GET_DEVICE_DETAILS")
                } else {
                    val KMRError = serverResponse.errorBody()
                    GetDataEvent("ERROR", AppError.parseKMRError(KMRError?.string(), serverResponse.code()), null, "EVENT_GET_DEVICE_DETAILS").also {
                        handleErrorEvents(2, it, "get_device_registered_details")
                    }
                }
            }
        } catch (e: Exception) {
            resultEvent = GetDataEvent("ERROR", AppError.fromException(e), null, "EVENT_GET_DEVICE_DETAILS")
        }
        eventBus.post(resultEvent)
    }

    fun getRegistrationStatus(userId: String, vehicleId: String, deviceId: String) {

        // The key joins the three ids with colons, e.g. vehicle V1, user U1, device D1 gives
        // "V1:U1:D1", so each triple has its own cached status.
        val apiKey = getApiKey("$vehicleId:$userId:$deviceId", "get_device_registration_status")
        val result: GetDataEvent? = getDataEventFromCache(apiKey, "EVENT_GET_DEVICE_REGISTRATION_STATUS")

        // A non-null cached event is posted and the method returns; only when let yields null does
        // the Elvis branch run handleCall.
        result?.let {
            eventBus.post(result)
            return
        } ?: handleCall((application.serverManager as ServerProvider).getEvreZaServer(false).getDeviceRegistrationStatus(userId, vehicleId, deviceId), apiKey, "get_device_registration_status", "EVENT_GET_DEVICE_REGISTRATION_STATUS")
    }

    fun registerDevice(userId: String, vehicleId: String, generateDeviceRegisterRequest: GenerateDeviceRegisterRequest) {
        // Comparing with true sends anything other than true to the primary endpoint.
        val call = if (NCIApplication.getInstance2().loginFlag == true) {
            (application.serverManager as ServerProvider).getEvreZaServer(false).postDeviceRegistrationForSecondary(userId, vehicleId, generateDeviceRegisterRequest)
        } else {
            (application.serverManager as ServerProvider).getEvreZaServer(false).postDeviceRegistration(userId, vehicleId, generateDeviceRegisterRequest)
        }
        handleCall(call, getApiKey(vehicleId, "post_register_device"), "post_register_device", "EVENT_POST_DEVICE_REGISTER")
    }

    fun generateOtp(userId: String, vehicleId: String, generateOtpRequest: GenerateOtpRequest) {
        // Starts from the primary OTP call and swaps in the secondary one when loginFlag is true,
        // matching registerDevice's choice.
        var call = (application.serverManager as ServerProvider).getEvreZaServer(false).postOtpGeneration(userId, vehicleId, generateOtpRequest)
        if (NCIApplication.getInstance2().loginFlag == true) {
            call = (application.serverManager as ServerProvider).getEvreZaServer(false).postOtpGenerationForSecondary(userId, vehicleId, generateOtpRequest)
        } else {
            (application.serverManager as ServerProvider).getEvreZaServer(false).postOtpGeneration(userId, vehicleId, generateOtpRequest)
        }

        // No cache lookup precedes the call here, unlike delete, details and status.
        handleCall(call, getApiKey(vehicleId, "post_generate_otp_device_registration"), "post_generate_otp_device_registration", "EVENT_POST_OTP_GENERATION")
    }
}
