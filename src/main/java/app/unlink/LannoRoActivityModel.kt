/*
 * Drives the unlinking of a vehicle in a view model by reacting to GetDataEvent results on the
 * main thread. unlinkWithCountry stores the vin, shows indeterminate progress and validates
 * credentials with the profile's country code. A successful EVENT_POST_DE_ACTIVATE then calls
 * startUnlink, which saves the setting for the user and the vin. A successful
 * EVENT_POST_UNLINK_VEHICLE lowers the stored vin count and refreshes tokens, which either shows
 * the content or logs the user out. Failures stop the progress indicator.
 */
package app.unlink

import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.logging.NciLog
import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import app.progress.ProgressView
import resources.R
import app.response.ResponseStatus
import app.ui.SnackBarUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import org.valmedex.service.nci.service.manager.INCIServiceManager

class LannoRoActivityModel() : CoreViewModel<ScreenContract>(), LannoRoContract {
    
    /****
     * Vin of the vehicle to be unlinked!
     */
    private var vin: String? = null

    private fun refreshTokenForm() {
        NciLog.error(TAG, "ONEID refreshTokenFormUrl() called")
        val api = OneIdApis.instance.envLoginApi
        val api1 = OneIdApis.instance.loginApi
        val prefs = NCIApplication.getInstance2().bridge
        // A new repository is built on every call from the two login APIs and the bridge
        // preferences.
        val repository = OneIdLoginRepositoryImpl(api, api1, prefs)
        // The refresh runs on the IO dispatcher and the content is shown on the main thread. If it
        // fails, the user is logged out instead of the content being shown.
        CoroutineScope(Dispatchers.IO).launch() {
            /**
             * The request call to get new tokens from
             * the server using the api call with parameters
             */
            val kmrRefreshTokenResponse = repository.refreshToken(KmrRefreshTokenRequest("openid profile vehicles"))
            /**
             * show the content when the refresh succeeded,
             * otherwise log out
             */
            if (kmrRefreshTokenResponse?.status == ResponseStatus.SUCCESS) {
                // Switching to Main is needed because the view is touched from inside the IO
                // coroutine.
                withContext(Dispatchers.Main) { (mView as ProgressView?)?.showContent() }
            } else {
                NciLog.error(TAG, "The call refreshTokenFormCall failed")
                val application = NCIApplication.getInstance2()
                application?.logout(true)
            }
        }
        
    }

    private fun lannoRo(vin: String) {
        val serviceManager = BaseApplication.getAppComponentInstance()
        val settingsView = (serviceManager as INCIServiceManager).voiceService
        val userId = NCIApplication.userId()
        settingsView.saveSetting(userId, vin)
    }

    override fun refreshUserContext() {
        // Nothing is updated without a logged-in user, or when the context has no user.
        if (NCIApplication.hasLoggedInUser()) {
            val user = NCIApplication.getCurrentUserContext()?.getUser()
            val serviceManager = BaseApplication.getAppComponentInstance() as INCIServiceManager
            if (user != null) {
                serviceManager.trackingService.updateUserPreference(user, true)
            }
        }
    }

    override fun startUnlink(vin: String) {
        this.vin = vin
        // The vin is stored even when no vehicle vin exists, but the progress and the save happen
        // only when one does.
        if (NCIApplication.hasVehicleVin()) {
            (mView as ProgressView?)?.setIndeterminateState(true)
            lannoRo(vin)
        }
    }

    override fun unlinkWithCountry(vin: String) {
        if (NCIApplication.hasLoggedInUser() && NCIApplication.getCurrentUserContext()?.getProfile() != null) {
            val countryCode = NCIApplication.getCurrentUserContext()?.getProfile()?.countryCode
            val appComponent = NCIApplication.getInstance2()?.getAppComponent() as INCIServiceManager
            (mView as ProgressView?)?.setIndeterminateState(true)
            this.vin = vin
             // If the profile has no country code, progress is shown but no validation is started.
             countryCode?.let { NotNull  ->
                appComponent.trackingService.validateCredentials(NotNull, vin)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTrigger(event: GetDataEvent) {
        // All three subscribers take GetDataEvent, so each one receives every such event and acts
        // only on its own tag.
        if (event.matchesTag("EVENT_POST_DE_ACTIVATE")) {
            if (event.isSuccess) {
                NciLog.warn(TAG, "vehicleVin1 = $vin")
                // Reuses the vin stored before validation. If it is still null, nothing is
                // unlinked.
                vin?.let { startUnlink(it) }
            } else {
                (mView as ProgressView?)?.setIndeterminateState(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserContext(event: GetDataEvent) {
        if (event.matchesTag("EVENT_USER_CONTEXT")) {
            (mView as ProgressView?)?.setIndeterminateState(false)
            if (event.isSuccess) {
                (mView as ProgressView?)?.showLoading()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultLannoRo(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_UNLINK_VEHICLE")) {
            if (event.isSuccess) {
                // Lowers the stored count by exactly one per successful unlink, for example from 3
                // to 2, before the token refresh starts.
                NCIApplication.getInstance2().bridge.setVinCounts(NCIApplication.getInstance2().bridge.getVinCounts() - 1)
                refreshTokenForm()
            } else {
                (mView as ProgressView?)?.setIndeterminateState(false)
                // On failure, the progress is stopped and an error message is shown, with no token
                // refresh.
                val string = NCIApplication.getStringResource(R.string.lannoRoError)
                SnackBarUtil.getInstance().showTextMessage(false, string)
            }
        }
    }

    companion object {
        private const val TAG = "LannoRoActivityModel"
    }
}
