/*
 * Fetches contact-support data for the user's country and exposes the outcome as NcResponse values
 * in one lazily created MutableLiveData. On a connectivity event, it posts an error message if the
 * analytics tracker reports no connection. Otherwise it calls scheduleValidation, which posts
 * loading, waits retryDelay and sends the request. The EVENT_GET_CONTACT_SUPPORT result then
 * replaces the value with success or error. The text getters pick between two string resources by
 * region.
 */
package addvehicle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import events.ConnectivityEvent
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import resources.R
import app.response.NcResponse
import app.util.BrandRegion
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.BaseViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import java.util.Locale

class ProofOfOwnershipViewModel : BaseViewModel() {

    /**
     * Created on first access, and every handler and getter writes or returns this same instance.
     */
    private val messageLiveData = lazy {
        MutableLiveData<NcResponse<Any>>()
    }

    // delay before the validation request, in milliseconds
    private val retryDelay: Long = 3000

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectivityChangedEvent(event: ConnectivityEvent) {
        NciLog.warn("ProofOfOwnership", "onConnectivityChangedEvent ${event.isConnected}")
        // Connection is judged by the tracker's isConnected, not by the event. The event's flag
        // only appears in the error text, for example "Network Connection false".
        if (!NCIApplication.getInstance().analyticsTracker.isConnected) {
            messageLiveData.value?.value = NcResponse.errorWithMessage("Network Connection ${event.isConnected}")
            return
        }
        scheduleValidation()
    }

    /**
     * Posts a loading state and requests the validation again after the retry delay.
     */
    fun scheduleValidation() {
        // Runs in viewModelScope, so clearing the view model cancels a pending delay before the
        // request is sent.
        viewModelScope.launch {
            messageLiveData.value?.value = NcResponse.loading(null)
            delay(retryDelay)
            (NCIApplication.getInstance().appComponent as ServiceRegistry).messagingService.requestContactSupport(getDefaultCountry())
        }
    }

    /**
     * Delivered on the main thread, which setValue needs: the service posts from its own thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultValidation(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_CONTACT_SUPPORT")) {
            if (event.isSuccess) {
                messageLiveData.value?.value = NcResponse.success(event.data)
                return
            }
            // A null error message becomes an empty string.
            messageLiveData.value?.value = NcResponse.errorWithMessage(event.error.message ?: "")

        }
    }

    fun getMessageLiveData(): MutableLiveData<NcResponse<Any>> {
        return messageLiveData.value
    }

    /**
     * Each text getter uses the Gom string when BrandRegion.isEuropeanGom() is true. The !! throws
     * if the resource lookup returns null.
     */
    fun getTitleText(): String {
        return if (BrandRegion.isEuropeanGom()) {
            NCIApplication.getStringResource(R.string.proofTitleGom)!!
        } else NCIApplication.getStringResource(R.string.proofTitle)!!
    }

    fun getDescriptionText(): String {
        return if (BrandRegion.isEuropeanGom()) {
            NCIApplication.getStringResource(R.string.proofDescriptionGom)!!
        } else NCIApplication.getStringResource(R.string.proofDescription)!!
    }

    fun getHintText(): String {
        return if (BrandRegion.isEuropeanGom()) {
            NCIApplication.getStringResource(R.string.proofHintGom)!!
        } else NCIApplication.getStringResource(R.string.proofHint)!!
    }

    fun getActionText(): String {
        return if (BrandRegion.isEuropeanGom()) {
            NCIApplication.getStringResource(R.string.proofActionGom)!!
        } else NCIApplication.getStringResource(R.string.proofAction)!!
    }

    /**
     * Uses the profile country code when present, and otherwise the device locale's country, which
     * may be empty.
     */
    private fun getDefaultCountry(): String {
        NCIApplication.getCurrentUserContext()?.profile?.countryCode?.let {
            return it
        }
        return Locale.getDefault().country
    }
}
