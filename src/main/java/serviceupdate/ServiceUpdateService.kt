/*
 * Posts terms-update status and app-version checks to the service update server on a shared IO
 * coroutine scope. Each public entry point launches a coroutine that first looks for a cached
 * result event under an API key and posts it to the event bus. Only on a cache miss does it build
 * a Retrofit call and pass it to handleCall with the key and result tag. The terms-update endpoint
 * is chosen by the same flag order as its event tag. clear cancels the shared job, and launches on
 * this scope no longer run after that.
 */
package serviceupdate

import app.addvehicle.FeatureFlags
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.serviceupdate.model.ReceivedStatus
import org.valmedex.service.nci.serviceupdate.model.ServiceUpdateStatus
import org.valmedex.service.nci.serviceupdate.model.ServiceUpdateVersion
import app.logging.NciLog
import retrofit2.Call

/**
 * A simple implementation of service update.
 *
 */
class ServiceUpdateService : BaseService(), ItemStore {

    private val job = Job()
    /**
     * Every launch shares this job, so cancelling it in clear stops all pending work.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override fun clear() {
        job.cancel()
    }

    /**
     * Posts the terms update status on a background coroutine.
     *
     * @param status The status to post.
     * @param value Passed along with the status in the ServiceUpdateStatus.
     */
    override fun saveItem(status: String, value: String?) {
        scope.launch(Dispatchers.IO) {
            postTermsUpdate(status, value)
        }
    }

    private fun postTermsUpdate(status: String, carId: String?) {
        // The OneId flag is checked first, so when both it and the RCI build are set, the tag is
        // post_terms_and_conditions; this order matches buildServiceUpdateCall.
        val eventTag = when  {
            FeatureFlags.isOneIdEnabled() -> "post_terms_and_conditions"
            (NCIApplication.getRciBuild()) -> "post_rci_terms_update"
            else -> "post_nonrci_terms_update"
        }
        val key = getApiKey(null, eventTag)
        val event = getDataEventFromCache(key, "EVENT_POST_SERVICE_UPDATE")
        // A cached event is posted directly, and no request is built.
        if (event != null) {
            eventBus.post(event)
        } else {
            // Returns without posting anything when the application instance or its user id is
            // null.
            val user = NCIApplication.getInstance()?.userId ?: return
            // A null call means building it threw an exception; nothing is sent and no event is
            // posted.
            val call = buildServiceUpdateCall(status, carId) ?: return
            handleCall(call, key, eventTag, "EVENT_POST_SERVICE_UPDATE")
        }
    }

    fun buildServiceUpdateCall(status: String, carId: String?): Call<ReceivedStatus>? {
        val account = NCIApplication.getInstance().userContext
        // Unlike the version check, this has no fallback, so the country code may be null.
        val platformCountryCode = account?.profile?.countryCode
        val serviceUpdateData = ServiceUpdateStatus(carId, status, platformCountryCode)
        // Stays null if any branch throws, and the caller then stops.
        var call: Call<ReceivedStatus>? = null
        try {
            if (FeatureFlags.isOneIdEnabled()) {
                val vin = NCIApplication.getInstance().vin
                val brand = NCIApplication.getBrand2()
                val vehicleId = NCIApplication.getCurrentUserId()
                call = (application.appSettings as INCIServerManager).serviceUpdateServer.postServiceUpdateStatusOneId(
                    vin,
                    brand,
                    vehicleId,
                    serviceUpdateData
                )
            } else if (NCIApplication.getRciBuild()) {
                val brand = NCIApplication.getBrand2()
                val vehicleId = NCIApplication.getCurrentUserId()
                call = (application.appSettings as INCIServerManager).serviceUpdateServer.postServiceUpdateStatus(
                    brand,
                    vehicleId,
                    serviceUpdateData
                )
            } else {
                val brand = NCIApplication.getBrand2()
                val vehicleId = NCIApplication.getCurrentUserId()
                call =
                    (application.appSettings as INCIServerManager).serviceUpdateServer.postServiceUpdateStatusNonRci(
                        brand,
                        vehicleId,
                        serviceUpdateData
                    )
            }
        } catch (e: java.lang.Exception) {
            NciLog.error(
                SERVICE_UPDATE_TAG,
                "Exception during Post version update $e"
            )
        }
        return call
    }

    /**
     * Checks the app version with the server on a background coroutine.
     * @param eventTag The event tag under which the result is posted.
     */
    override fun removeItem(eventTag: String) {
        scope.launch(Dispatchers.IO) {
            postAppVersionCheck(eventTag)
        }
    }

    private fun postAppVersionCheck(eventTag: String) {
        val key = getApiKey(null, "post_app_version_check")
        // The cache key always uses the fixed post_app_version_check tag, while the result is
        // looked up and posted under the caller's eventTag.
        val event = getDataEventFromCache(key, eventTag)
        if (event != null) {
            eventBus.post(event)
        } else {
            val account = NCIApplication.getCurrentUserContext()
            val platformCountryCode =
                account?.profile?.countryCode ?: NCIApplication.getInstance().bridge.userCountry
            val version = ServiceUpdateVersion(
                NCIApplication.getCurrentUserId(),
                "4.0.0",
                "Android",
                NCIApplication.getBrand2(),
                platformCountryCode,
                NCIApplication.getInstance().versionName
            )
            handleCall(
                (application.appSettings as INCIServerManager).serviceUpdateServer.getServiceUpdateStatus(version),
                key,
                "post_app_version_check",
                eventTag
            )
        }
    }

    companion object {
        private const val SERVICE_UPDATE_TAG = "ServiceUpdateService"
    }
}
