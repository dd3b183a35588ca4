/*
 * Declares five scheduling calls, and each one names a vehicle id. None of them returns a value,
 * so a caller gets no result from the call itself.
 */
package app.deviceregistration

import org.valmedex.service.nci.srp.model.GenerateDeviceRegisterRequest
import org.valmedex.service.nci.srp.model.GenerateOtpRequest

/** The device-registration calls that the service registry hands out; DeviceRegistrationPresenter runs them. */
interface DeviceRegistrationContract {
    /**
     * Registration takes both the user id and the vehicle id, together with a request body the
     * caller has already built.
     */
    fun scheduleRegisterDevice(userId: String, vehicleId: String, generateDeviceRegisterRequest: GenerateDeviceRegisterRequest)

    fun scheduleDeviceDetails(vehicleId: String)

    fun scheduleOtpGeneration(userId: String, vehicleId: String, generateOtpRequest: GenerateOtpRequest)

    /**
     * Deleting needs only the vehicle id and the device id, with no user id.
     */
    fun scheduleDeleteDevice(vehicleId: String, deviceId: String)

    fun scheduleRegistrationStatus(userId: String, vehicleId: String, deviceId: String)
}
