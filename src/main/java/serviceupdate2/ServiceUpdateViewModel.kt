/*
 * Backs the service-update and terms-acceptance screen. Requests pass string tags to
 * ServiceRegistry services. Replies come back as GetDataEvent objects to EventBus subscribers on
 * the main thread, and each subscriber filters by matchesTag. The usual chain is this:
 * GET_LEGAL_CONTENTS stores legalContents, and submitTermsAcceptance reads them and stores the
 * agreement. requestTermsVersion then records userAcceptanceStatus and passes
 * APP_VERSION_DETAIL_TC. The matching reply saves that status against the minimum terms version.
 * Results reach the screen through ScreenActions calls on mView or through updateState, and a
 * failed token refresh ends in logout.
 */
package serviceupdate2

import analytics.terms.TermsAnalytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import app.response.ResponseStatus
import app.view.actions.ScreenActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.accountcreation.model.LangCountryAndGdpr
import org.valmedex.service.nci.accountcreation.model.LegalContents
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.login.model.AppVersion
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import org.valmedex.service.nci.serviceupdate.model.ServiceUpdateVersionStatus
import org.valmedex.service.nci.serviceupdate.view.ServiceUpdateActivity
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Locale

class ServiceUpdateViewModel : CoreViewModel<ScreenContract>(), ServiceUpdateContract {

    /**
     * The cast throws ClassCastException if appComponent does not implement ServiceRegistry.
     */
    private val serviceManager: ServiceRegistry =
        NCIApplication.getInstance2().appComponent as ServiceRegistry
    private var logTag = "ServiceUpdateViewModel"
    /**
     * Created with no replay and no buffer: values emitted while nothing collects are dropped, and
     * emit suspends until every active collector has taken the value.
     */
    private val updateEvents = MutableSharedFlow<Boolean>()
    private val updateState: SharedFlow<Boolean> = updateEvents.asSharedFlow()
    /**
     * Holds the reload flag from loadCountryLanguage. onResultLegalContents auto-submits
     * acceptance only while it is true. Setting value must happen on the main thread.
     */
    private val isLoading = MutableLiveData<Boolean>()

    /**
     * Set only by requestTermsVersion; saveAcceptanceStatus reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userAcceptanceStatus: String
    private var langCountryInfo: LangCountryAndGdpr? = null
    private var legalContents: LegalContents? = null

    override fun getLanguageCode(): String {
        return NCIApplication.getInstance2().bridge.localeLanguage
    }

    override fun requestServiceUpdateUi() {
        // Uses the same tag that onReceiveTCVersion filters on.
        serviceManager.remoteService.removeItem("EVENT_GET_SERVICE_UPDATE_UI")
    }

    override fun getLegalContents(): LegalContents? {
        return legalContents
    }

    override fun loadCountryLanguage(reload: Boolean) {
        isLoading.value = reload
        val componentService: ServiceRegistry =
            NCIApplication.getInstance2().appComponent as ServiceRegistry
        val guestCountryName: String
        val languageForTC: String

        // A mapping stored by onGetLangCountryMapping takes priority. Otherwise the device
        // language is mapped through getValmedexSupportedLanguage and upper-cased with
        // Locale.ROOT, so a result of "fr" becomes "FR" whatever the device's own casing rules
        // are.
        if (langCountryInfo != null) {
            langCountryInfo?.let {
                componentService.storageService.showFieldError(it.country, it.language)
            }
        } else {
            languageForTC = CountriesFactory.getInstance().getValmedexSupportedLanguage(
                Locale.getDefault().language
            ).uppercase(Locale.ROOT)
            // The profile country code wins when present; otherwise the device locale country is
            // used, for example "GB" for an en_GB device.
            guestCountryName = if (NCIApplication.getCurrentUserContext()?.profile?.countryCode != null)
                NCIApplication.getCurrentUserContext()
                    ?.profile?.countryCode.toString()
            else
                Locale.getDefault().country

            componentService.storageService.showFieldError(guestCountryName, languageForTC)
        }
    }

    override fun setLanguage(languageCode: String) {
        NCIApplication
            .getInstance2()
            .bridge
            .setLocaleLanguage(languageCode)
    }

    override fun updateCountryLanguage() {
        // Unlike loadCountryLanguage, the stored mapping and the supported-language lookup are
        // skipped: an en_GB device with no profile country sends "GB" and "EN" to showMessage.
        val languageForTC = Locale.getDefault().language.uppercase(Locale.ROOT)
        val guestCountryName: String
        val componentService = (NCIApplication.getInstance2()
            .appComponent as ServiceRegistry)

        // The outer null check and the inner safe call give the same result: the profile country
        // code if present, otherwise the device country.
        guestCountryName = if (NCIApplication.getCurrentUserContext() != null)
            if (NCIApplication.getCurrentUserContext()?.profile?.countryCode != null)
                NCIApplication.getCurrentUserContext()
                    ?.profile?.countryCode.toString()
            else
                Locale.getDefault().country
        else
            Locale.getDefault().country

        componentService.storageService.showMessage(guestCountryName, languageForTC)
    }

    override fun getUpdateState(): SharedFlow<Boolean> {
        return updateState
    }

    fun trackTermsAction(actionPerformed: String, version: String, applicationDate: String) {
        val humanReadableInstant =
            ZonedDateTime.now(ZoneOffset.UTC).toString()
        TermsAnalytics.instance.logTermsAccepted(
            actionPerformed,
            humanReadableInstant,
            version,
            applicationDate
        )
    }

    fun requestTermsVersion(status: String) {
        userAcceptanceStatus = status
        serviceManager
            .profileService
            .setVin("APP_VERSION_DETAIL_TC")
    }

    private fun refreshTokenForm(cancelAfterRefresh: Boolean) {
        NciLog.error(logTag, "ONEID refreshTokenFormUrl() called")
        val kmrLogin = OneIdApis.instance.envLoginApi
        val triplePathApi = OneIdApis.instance.loginApi
        val appPreferences = NCIApplication.getInstance2().bridge
        // A new repository is built on each call from the shared OneIdApis instances and app
        // preferences.
        val oneIdLoginRepository = OneIdLoginRepositoryImpl(kmrLogin, triplePathApi, appPreferences)

        // Runs in viewModelScope; only the request runs on the IO dispatcher, so the view
        // callbacks below are made on the main thread.
        viewModelScope.launch {
            val kmrRefreshTokenRequest = KmrRefreshTokenRequest("openid profile vehicles")
            val resultRefreshToken = withContext(Dispatchers.IO) { oneIdLoginRepository.refreshToken(kmrRefreshTokenRequest) }

            // A null result falls through to else through the safe call, the same as any status
            // other than SUCCESS, so the user is logged out.
            when (resultRefreshToken?.status) {
                ResponseStatus.SUCCESS -> {
                    // The flag is cleared before the view is notified. cancelAfterRefresh then
                    // picks onCancel over onDone.
                    NCIApplication.getInstance2().bridge.isShouldRefreshToken = false
                    if (cancelAfterRefresh) {
                        (mView as ScreenActions?)?.onCancel()
                    } else {
                        (mView as ScreenActions?)?.onDone()
                    }
                }
                else -> {
                    NciLog.error(logTag, "The call refreshTokenFormCall failed")
                    NCIApplication.getInstance2()?.logout(true)
                }
            }
        }
    }

    private fun saveAcceptanceStatus(versionOnline: String) {
        // Keyed by the status string from requestTermsVersion ("accepted" or "declined"), with the
        // server's minimum terms version as the value.
        serviceManager.remoteService.saveItem(userAcceptanceStatus, versionOnline)
    }

    override fun submitTermsAcceptance(accepted: Boolean) {
        viewModelScope.launch {
            val submitTCLegalContent =
                getLegalContents()?.getForType("PRIVACY_TERMS")
            if (submitTCLegalContent == null) {
                updateEvents.emit(accepted)
                return@launch
            }
            val submitTCVersion: String = submitTCLegalContent.version ?: run {
                updateEvents.emit(accepted)
                return@launch
            }
            val submitTCApplicationDate: String = submitTCLegalContent.applicationDate ?: run {
                updateEvents.emit(accepted)
                return@launch
            }
            NCIApplication.getInstance2().bridge.setTcAgreed(accepted)
            // Agreement is stored first, then the version request is passed; its reply triggers
            // saveAcceptanceStatus.
            requestTermsVersion(if (accepted) "accepted" else "declined")
            (mView as ScreenActions).setLoading(false)

            // In the case of RCI, the continue is used for the accept button
            var actionPerformed: String =
                if (accepted) {
                    // Accepting is tracked as "continue" on RCI builds and "accept" otherwise;
                    // declining is always tracked as "Decline".
                    if (NCIApplication.getRciBuild()) "continue" else "accept"
                } else {
                    "Decline"
                }
            // Track Logs
            trackTermsAction(actionPerformed, submitTCVersion, submitTCApplicationDate)
        }
    }

    override fun refreshToken(cancelAfterRefresh: Boolean) {
        refreshTokenForm(cancelAfterRefresh)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetLangCountryMapping(event: GetDataEvent) {
        if (event.matchesTag("GET_LANG_COUNTRY")
            && event.isSuccess
        ) {
            // Stored only on success. The reload runs only while ServiceUpdateActivity is in
            // front, with reload=false, which also clears isLoading.
            langCountryInfo = event.getData() as LangCountryAndGdpr?
            if (NCIApplication.getInstance2().currentActivity is ServiceUpdateActivity)
                loadCountryLanguage(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultLegalContents(event: GetDataEvent) {
        if (event.matchesTag("GET_LEGAL_CONTENTS")) {
            val newLegalContents = (event.getData() as LegalContents?)
            if (newLegalContents != null
                && event.isSuccess
                && (event.getData() as LegalContents?) != null
            ) {
                // legalContents is replaced only by a successful event with a non-empty list.
                // Acceptance is then auto-submitted as true only if loadCountryLanguage(true) set
                // isLoading. setLoading(true) below runs for every GET_LEGAL_CONTENTS event,
                // whatever its outcome.
                if (newLegalContents.legalContents != null
                    && !newLegalContents.legalContents!!.isEmpty()
                ) {
                    val legalContents = (event.getData() as LegalContents?)
                    if (legalContents != null) {
                        this.legalContents = legalContents
                        if (true == isLoading.value) {
                            submitTermsAcceptance(true)
                        }
                    }
                }
            }
            (mView as ScreenActions).setLoading(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveTCVersion(statusEvent: GetDataEvent) {
        if (statusEvent.matchesTag("EVENT_GET_SERVICE_UPDATE_UI")) {
            // On success termsContent is passed to showError, and it can be null. On failure null
            // is passed.
            if (statusEvent.isSuccess) {
                val serviceUpdateVersionStatus: ServiceUpdateVersionStatus? =
                    statusEvent.getData() as ServiceUpdateVersionStatus?
                val termsAndConditionUrl: String? =
                    serviceUpdateVersionStatus?.termsContent
                (mView as ScreenActions).showError(termsAndConditionUrl)
            } else {
                (mView as ScreenActions).showError(null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultTermsAndConditionVersion(event: GetDataEvent) {
        if (event.matchesTag("APP_VERSION_DETAIL_TC")) {
            // The reply is saved only when it carries minimumTermsAndConditions; otherwise the
            // view is asked to retry.
            if (event.isSuccess && (event.getData() as AppVersion).minimumTermsAndConditions != null) {
                saveAcceptanceStatus((event.getData() as AppVersion).minimumTermsAndConditions!!)
            } else {
                (mView as ScreenActions?)?.onRetry()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultServiceUpdateEvent(event: GetDataEvent) {
        val screenActions = mView as ScreenActions?

        if (event.matchesTag("EVENT_POST_SERVICE_UPDATE") && event.isSuccess) {
            screenActions?.onCancel()
        } else {
            screenActions?.onDone()
        }
    }

}
