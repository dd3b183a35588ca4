/*
 * Sends the vehicle-pairing requests (add or link a vehicle, VIN validation, proof-of-presence
 * init, pairing-step category and contact support) and reports their results as GetDataEvent
 * objects. Each public entry point moves the work off the caller's thread, either through a
 * GlobalScope coroutine or through the app task executor. The private loaders then replay a cached
 * event for their key if there is one, or build a Retrofit call from the add-vehicle server. Some
 * loaders hand that call to BaseService.handleCall, while addVehicle and loadVinValidation run it
 * synchronously and post their own SUCCESS or ERROR event. The OneID feature flag picks both the
 * add-vehicle endpoint and its cache key.
 */
package app.addvehicle

import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import app.bottomsheet.GetDataEvent
import app.logging.NciLog
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.addvehicle.model.AddVehicleRequest
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicle
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicleResponse
import org.valmedex.service.nci.addvehicle.model.PairingMethod
import org.valmedex.service.nci.addvehicle.model.PopPayload
import org.valmedex.service.nci.garritix.NCIApplication
import retrofit2.Call
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddVehicleService : BaseService(), AddVehicleApi {
    /**
     * Log tag used by createAddVehicleCall and addVehicle.
     */
    private val tag = "AddVehicleService"

    /**
     * Picks one of three endpoints. OneID (current vehicle from the session cache, lowercased
     * brand) is used when the flag is on, otherwise the RCI or non-RCI variant. Returns null when
     * request is null; an exception while building the call is rethrown.
     */
    private fun sendAddVehicleRequest(
        request: AddVehicleRequest?,
        vin: String?,
        userId: String?
    ): Call<LinkUserVehicleResponse>? {
        var call: Call<LinkUserVehicleResponse>? = null

        val server = (application.getServerManager() as INCIServerManager).getAddVehicleServer(true)
        try {
            if (request != null) {
                if (FeatureFlags.isOneIdOauthFlowEnabled()) {
                    // OneID call with the session token
                    val authToken =
                        NCIApplication.getInstance().getSessionCache().wso2Token.orEmpty()
                    // vin!! throws NullPointerException when vin is null, and addVehicle's catch
                    // turns that into an ERROR event; userId is not used on this branch.
                    call = server.postAddVehicleOneID(vin!!, authToken, NCIApplication.getBrand2().lowercase(Locale.ENGLISH), request)
                } else {
                    val rci = NCIApplication.isRCIBuild()
                    if (rci) {
                        // Both non-OneID branches need userId and vin to be non-null.
                        call = server.postAddVehicle(userId!!, vin!!, request)
                    } else {
                        call = server.postAddVehicleNonRci(userId!!, vin!!, request)
                    }
                }
            }
        } catch (ex: Exception) {
            throw ex
        }
        return call
    }

    /**
     * Runnable wrapper so that getPairingStepCategory can run the load on the task executor.
     */
    private inner class PairingStepTask(private val vin: String) : Runnable {
        override fun run() {
            loadPairingStepCategory(vin)
        }
    }

    private fun loadPairingStepCategory(vin: String) {
        val apiKey = super.getApiKey(null, "get_pairing_step_category")
        val server = (application.getServerManager() as INCIServerManager).getAddVehicleServer(true)
        val call = server.getPairingStepCategory(vin)
        // handleCall runs only when the server returns a call; for a null call this method does
        // nothing further.
        call?.let {
            super.handleCall(
                call,
                apiKey,
                "get_pairing_step_category",
                "EVENT_GET_VEHICLE_PAIRING_EVENT"
            )
        }
    }

    private inner class ContactSupportTask(private val countryCode: String) : Runnable {
        override fun run() {
            // The brand is read when the task runs on the executor, not when the task is created.
            val brand = NCIApplication.getBrand2()
            loadContactSupport(countryCode, brand)
        }
    }

    private fun loadContactSupport(countryCode: String, brand: String) {
        val apiKey = super.getApiKey(null, "get_contact_support")
        val server = (application.getServerManager() as INCIServerManager).getAddVehicleServer(true)
        val call = server.getContactSupport(countryCode, brand)
        call?.let {
            super.handleCall(
                call,
                apiKey,
                "get_contact_support",
                "EVENT_GET_CONTACT_SUPPORT"
            )
        }
    }

    /**
     * apiKey is combined with vin to form the cache key, so each VIN gets its own cached result,
     * but the bare apiKey is what handleErrorEvents receives.
     */
    private fun loadVinValidation(vin: String, apiKey: String) {
        val cacheKey = super.getApiKey(vin, apiKey)
        var event: GetDataEvent? = super.getDataEventFromCache(
            cacheKey,
            "EVENT_GET_VALIDATION_EVENT"
        )
        // A cached event is replayed only when eventBus exists; with a cache hit but no eventBus,
        // the code falls through to the network request.
        if (event != null && eventBus != null) {
            eventBus.post(event)
        } else {
            try {
                val server = (application.getServerManager() as INCIServerManager).getAddVehicleServer(true)
                val call = server.getVinValidation(vin)
                // execute() blocks; validateVin calls this from a GlobalScope coroutine.
                val response = call?.execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        val data = response.body()
                        event = GetDataEvent("SUCCESS", null, data, "EVENT_GET_VALIDATION_EVENT")
                        AnalyticsTracker.logScreen(AnalyticsScreen.PAIRING_PROCESS_INFO, false)
                    } else {
                        val responseBody = response.errorBody()
                        val body = responseBody?.string()
                        // The error body text and the HTTP status code together produce the
                        // AppError.
                        val error = AppError.parseKMRError(body, response.code())
                        event = GetDataEvent("ERROR", error, null, "EVENT_GET_VALIDATION_EVENT")
                        super.handleErrorEvents(2, event, apiKey)
                        AnalyticsTracker.logScreen(AnalyticsScreen.PAIRING_PROCESS_INFO_ERROR, false)
                    }
                }
            } catch (ex: Exception) {
                val error = AppError.fromException(ex)
                event = GetDataEvent("ERROR", error, null, "EVENT_GET_VALIDATION_EVENT")
            }
            if (eventBus != null) {
                eventBus.post(event)
            }
        }
    }

    private fun loadPopInit(userId:String, vin: String, pairingMethod: String) {
        // userId and vin are not passed into the cache key, so it is built only from the fixed
        // name "post_pop_init".
        val apiKey = getApiKey(null, "post_pop_init")
        val cachedata = getDataEventFromCache(apiKey, "EVENT_POST_POP_INIT_EVENT")
        if (cachedata != null && eventBus != null) {
            eventBus.post(cachedata)
            return
        }
        val server = (application.getServerManager() as INCIServerManager).getAddVehicleServer(true)
        // Sending the request to server.
        val call = server.postProofOfPresenceInit(userId, vin, PopPayload.createRequestBody(pairingMethod))!!
        super.handleCall(call, apiKey, "post_pop_init", "EVENT_POST_POP_INIT_EVENT")

    }

    /**
     * Waits 3000 ms before calling addVehicle with only the vehicle, so the vehicle's own vin and
     * userId are used.
     */
    override fun linkUserVehicle(linkUserVehicle: LinkUserVehicle) {
        GlobalScope.launch {
            // Wait 3 seconds before sending the request
            delay(3000L)
            addVehicle(linkUserVehicle)
        }
    }

    /**
     * Resolves the country from the default locale, which a non-empty profile country code
     * overrides; for example, locale "US" with profile "CA" gives "CA". Then it chooses the
     * request body: a vehicle gives verification code, popUuid and country; no vehicle with
     * pairingMethod IVI_LOGIN gives the uppercased country alone; any other case gives a null
     * request and so a null call.
     */
    fun createAddVehicleCall(
        vehicle: LinkUserVehicle?,
        userId: String?,
        vin: String?,
        pairingMethod: String?
    ): Call<LinkUserVehicleResponse>? {
        // Getting the user country.
        var country = Locale.getDefault().country
        NciLog.warnLegacy(tag, "Locale country $country")
        val currentContext = NCIApplication.getCurrentUserContext()
        if (currentContext != null) {
            val currentProfile = currentContext.profile
            if (currentProfile != null) {
                val countryCode = currentProfile.countryCode
                if (countryCode != null && countryCode.isNotEmpty()) {
                    NciLog.warnLegacy(tag, "Selected profile country $countryCode")
                    country = countryCode
                }
            }
        }
        var request: AddVehicleRequest? = null
        var user: String? = userId
        var car: String? = vin

        if (vehicle != null) {
            // The vehicle's vin and userId replace the values passed as parameters.
            car = vehicle.vin
            user = vehicle.userId
            val verificationCode = vehicle.verificationCode
            val popUuid = vehicle.popUuid
            request = AddVehicleRequest(verificationCode, popUuid, country!!)
        } else if (pairingMethod != null && pairingMethod == PairingMethod.IVI_LOGIN.toString()) {
            // The country is uppercased only on this branch, so a profile code "ca" becomes "CA"
            // here but stays "ca" on the vehicle branch.
            request = AddVehicleRequest(country.uppercase())
        }
        // Sending the request to server.
         return sendAddVehicleRequest(request, car, user)
    }

    fun addVehicle(vehicle: LinkUserVehicle? = null, userId: String? = null, vin: String? = null, pairingMethod: String? = null) {
        // Under OneID the cache key name is "post_add_vehicle", otherwise "post_vehicle_details";
        // handleErrorEvents gets this name rather than cacheKey.
        var apiKey = "post_vehicle_details"
        if (FeatureFlags.isOneIdOauthFlowEnabled()) {
            apiKey = "post_add_vehicle"
        }


        val cacheKey = super.getApiKey(null, apiKey)
        var event = super.getDataEventFromCache(cacheKey, "EVENT_POST_ADD_VEHICLE")
        if (event != null && eventBus != null) {
            eventBus.post(event)
        } else {
            try {
                NciLog.warn(tag,"pairingMethod=$pairingMethod")
                val call = createAddVehicleCall(vehicle, userId, vin,pairingMethod)
                    ?: throw IllegalStateException("No add vehicle request for pairing method $pairingMethod")
                // Blocking execute(); the delayed callers run this inside a coroutine, but
                // addVehicle is public and runs on whatever thread calls it.
                val response = call?.execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        val data = response.body()
                        event = GetDataEvent("SUCCESS", null, data, "EVENT_POST_ADD_VEHICLE")
                    } else {
                        val responseBody = response.errorBody()
                        val body = responseBody?.string()
                        val error = AppError.parseKMRError(body, response.code())
                        event = GetDataEvent("ERROR", error, null, "EVENT_POST_ADD_VEHICLE")
                        super.handleErrorEvents(2, event, apiKey)
                    }
                }
            } catch (ex: Exception) {
                val error = AppError.fromException(ex)
                event = GetDataEvent("ERROR", error, null, "EVENT_POST_ADD_VEHICLE")
            }
            if (eventBus != null) {
                eventBus.post(event)
            }
        }
    }

    /**
     * Passes no vehicle, so createAddVehicleCall builds a request only when pairingMethod is
     * IVI_LOGIN; any other method ends in an ERROR event.
     */
    override fun addVehicleWithPairing(userId: String, vin: String,pairingMethod: String) {
        GlobalScope.launch {
            // Wait 3 seconds before sending the request
            delay(3000L)
            addVehicle(userId = userId, vin = vin, pairingMethod = pairingMethod)
        }
    }

    override fun getPairingStepCategory(vin: String) {
        val scheduler = application.getAppComponent().getTaskExecutor()
        // Queued on the app task executor rather than a coroutine, through the PairingStepTask
        // wrapper.
        scheduler.execute(0, PairingStepTask(vin))
    }

    override fun requestContactSupport(countryCode: String) {
        val scheduler = application.getAppComponent().getTaskExecutor()
        scheduler.execute(3, ContactSupportTask(countryCode))
    }

    override fun validateVin(vin: String, apiKey: String) {
        // Unlike the add-vehicle paths, VIN validation starts without a delay.
        GlobalScope.launch {
            loadVinValidation(vin, apiKey)
        }
    }

    override fun postProofOfPresenceInit(userId: String, vin: String, pairingMethod: String) {
        GlobalScope.launch {
            loadPopInit(userId, vin, pairingMethod)
        }
    }
}
