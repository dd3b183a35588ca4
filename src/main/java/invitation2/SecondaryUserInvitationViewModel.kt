/*
 * Backs the secondary-user invitation screen: it holds pending accept and OTP requests, sends them
 * through services from the application's ServiceRegistry, and turns the EventBus replies into
 * LiveData values and view calls. acceptInvitation and requestOtp only store a request, and
 * navigateToLogin and showError send whatever was stored, so the store must happen first. Each
 * @Subscribe handler receives every GetDataEvent and acts only on its own tag, and most of them
 * clear the loading flag when done. The view is bound through onViewCreated or attachView.
 * vehicleId, vehicleStatus and the vehicle flow flag carry results from one handler or call to a
 * later one.
 */
package invitation2

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.invitation.InvitationDetailView
import org.greenrobot.eventbus.Subscribe
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import app.response.ResponseStatus
import resources.R
import app.di.registry.ServiceRegistry
import app.logging.NciLog
import app.ui.SnackBarUtil
import app.util.BrandRegion
import app.util.DateTimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import login2.OneIdLoginFactory
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.accountcreation.model.LangCountryAndGdpr
import org.valmedex.service.nci.accountcreation.model.LegalContents
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates
import org.valmedex.service.nci.ccs2.model.AcceptInvitationRequest
import org.valmedex.service.nci.ccs2.model.InvitationStatusResponse
import org.valmedex.service.nci.ccs2.model.OtpInit
import org.valmedex.service.nci.ccs2.model.OwnershipStatus
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import java.util.Locale

/**
 * Each observe method exposes one private MutableLiveData as read-only LiveData, and the pairings
 * below are what the screen actually receives, whatever the method names suggest.
 */
class SecondaryUserInvitationViewModel : CoreViewModel<InvitationDetailView>(),
    InvitationFlowView {

    private var legalContents: LegalContents? = null
    private var langCountryAndGdpr: LangCountryAndGdpr? = null
    /**
     * Stored by acceptInvitation and sent only when navigateToLogin runs; until it is set, that
     * call does nothing.
     */
    private var acceptInvitationRequest: AcceptInvitationRequest? = null
    /**
     * Stored by requestOtp and sent only when showError runs; until it is set, that call does
     * nothing.
     */
    private var otpInit: OtpInit? = null
    /**
     * Set through setStep; the OTP reply handler moves to step 1 only while this equals 0, and a
     * null step skips that move.
     */
    private var invitationStep: Int? = null
    /**
     * Filled from a successful accept-invitation response and returned by getCode.
     */
    private var vehicleId: String? = null
    /**
     * Both written by showConfirmation and read by onResultGetVehicles to choose between the
     * success dialog and openInvitation.
     */
    private var vehicleStatus: String = ""
    private var vehicleFlowEnabled: Boolean = false
    /**
     * Busy flag: navigateBack sets it true, and it is set false when the token refresh finishes or
     * when the accept or ownership replies arrive.
     */
    private val loading = MutableLiveData<Boolean>()
    private val legalContentsLoading = MutableLiveData<Boolean>()
    private val legalContentUpdated = MutableLiveData<Boolean>()
    private val ownershipStatus = MutableLiveData<String?>()
    /**
     * Posted false before each OTP request and then true or false by its reply; observers get it
     * through observeVehicles.
     */
    private val otpState = MutableLiveData<Boolean>()
    private val otpInitDone = MutableLiveData<Boolean>()
    private var logTag = "SecondaryUserInvitationViewModel"
    private val errorCode = MutableLiveData<String>()

    override fun onViewCreated(view: ScreenContract) {
        // The cast throws a ClassCastException if the screen is not an InvitationDetailView;
        // attachView takes the typed view directly.
        super.onViewCreated(view as InvitationDetailView)
    }

    override fun observeState(): LiveData<Boolean> {
        return loading
    }

    override fun observeInvites(): LiveData<Boolean> {
        return legalContentUpdated
    }

    /**
     * Ownership status string, which is null when the reply carried no status.
     */
    override fun observeOtp(): LiveData<String?> {
        return ownershipStatus
    }

    override fun observeVehicles(): LiveData<Boolean> {
        return otpState
    }

    override fun observeErrors(): LiveData<Boolean> {
        return legalContentsLoading
    }

    /**
     * Carries error codes from the accept reply, of which only 409009 is posted.
     */
    override fun observeLegalUpdates(): LiveData<String> {
        return errorCode
    }

    override fun getCode(): String? {
        return vehicleId
    }

    override fun getLegalContents(): LegalContents? {
        return legalContents
    }

    override fun setStep(step: Int) {
        invitationStep = step
    }

    /**
     * Records the sharing through the analytics service; nothing is posted back to this view
     * model.
     */
    override fun updateContact(vin: String, vehicleIdType: String) {
        vehicleUpdate(vin, vehicleIdType)
    }

    fun getInvitationStep(): Int? {
        return invitationStep
    }

    override fun acceptInvitation(info: AcceptInvitationRequest) {
        this.acceptInvitationRequest = info
    }

    override fun requestOtp(info: OtpInit) {
        this.otpInit = info
    }

    /**
     * Loading is cleared when the refresh coroutine ends, or at once when no refresh token exists.
     */
    override fun navigateBack() {
        loading.postValue(true)
        refreshOneIdToken()
    }

    override fun showMessage(status: String) {
        (mView as InvitationDetailView).showToast(status)
    }

    /**
     * Sends the OTP request stored by requestOtp, or does nothing if none was stored.
     */
    override fun showError() {
        otpInit?.let { sendOtpInit(it) }
    }

    /**
     * Sends the accept request stored by acceptInvitation, or does nothing if none was stored.
     */
    override fun navigateToLogin() {
        acceptInvitationRequest?.let { sendAcceptInvitation(it) }
    }

    /**
     * Runs only for a logged-in user and passes that user's id to the tracking service's
     * removeVehicle.
     */
    override fun fetchUserVehicles() {
        if (NCIApplication.isLoggedIn()) {
            (NCIApplication.getInstance().appComponent as ServiceRegistry)
                .getTrackingService().removeVehicle(NCIApplication.userId())
        }
    }

    private fun refreshOneIdToken() {
        NciLog.error(logTag, "OneID refreshTokenFormUrl() called")
        OneIdLoginFactory.createKmrLogin().let {
            // With no stored refresh token there is nothing to refresh, so the else branch only
            // clears the loading flag.
            if (it?.refreshToken != null) {
                OneIdLoginRepositoryImpl(
                    OneIdApis.instance.envLoginApi,
                    OneIdApis.instance.loginApi,
                    NCIApplication.getInstance().bridge
                ).let {
                    // The coroutine runs on the IO dispatcher, which is why loading is updated
                    // with postValue rather than setValue.
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            val response = it.refreshToken(KmrRefreshTokenRequest("openid profile vehicles"))
                            // An ERROR status logs the user out; the finally block clears loading
                            // whether the refresh call returns or throws.
                            if (response?.status == ResponseStatus.ERROR) {
                                NCIApplication.getInstance()?.logout(true)
                            }
                        } finally {
                            loading.postValue(false)
                        }
                    }
                }
            } else {
                loading.postValue(false)
            }
        }
    }

    override fun showConfirmation(isEnabled: Boolean, status: String) {
        // Kept until onResultGetVehicles reads them; before any call the flag is false and the
        // status is an empty string.
        this.vehicleFlowEnabled = isEnabled
        this.vehicleStatus = status
    }

    override fun updateLegalContents(legalContentUpdates: LegalContentUpdates) {
        postLegalContentUpdates(legalContentUpdates)
    }

    private fun vehicleUpdate(vin: String, vehicleIdType: String) {
        (BaseApplication.getInstance().appComponent as ServiceRegistry)
            .getAnalyticsService().addSharing(vin, vehicleIdType)
    }

    private fun postLegalContentUpdates(legalContentUpdates: LegalContentUpdates) {
        (NCIApplication.getInstance().appComponent as ServiceRegistry)
            .getLocalizationService().updateLegalContents(legalContentUpdates)
    }

    fun attachView(view: InvitationDetailView) {
        super.onViewCreated(view)
    }

    private fun setLegalContents(legalContents: LegalContents) {
        this.legalContents = legalContents
        // True means legal contents are ready; showLegalContentsError posts false on the same
        // LiveData.
        legalContentsLoading.postValue(true)
    }

    fun setVehicleId(vehicleId: String) {
        this.vehicleId = vehicleId
    }

    private fun saveCountryLanguage() {
        // A stored mapping supplies both the country and the language. When no mapping is stored,
        // the elvis branch uses the profile's country code, or the device country when there is no
        // profile or code, and the supported language for the device language, uppercased.
        // Example: no mapping, no profile and device locale de_DE give country DE and the
        // supported language for de.
        langCountryAndGdpr?.let {
            (NCIApplication.getInstance().appComponent as ServiceRegistry)
                .getStorageService().showFieldError(it.country, it.language)
        } ?: (NCIApplication.getInstance().appComponent as ServiceRegistry)
            .getStorageService().showFieldError(
                if (NCIApplication.getCurrentUserContext()?.profile != null)
                    NCIApplication.getCurrentUserContext()?.profile?.countryCode?.toString() ?: Locale.getDefault().country else Locale.getDefault().country,
                CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().language).uppercase(
                    Locale.ROOT))
    }

    /**
     * The country is the device's unless a user context with a profile exists, in which case the
     * profile's country code is converted to a string. The language is always the device language
     * uppercased, so en becomes EN.
     */
    override fun clearErrors() {
        val language = Locale.getDefault().language.uppercase(
            Locale.ROOT)
        (NCIApplication.getInstance().appComponent as ServiceRegistry).getStorageService().showMessage(if (NCIApplication.getCurrentUserContext() == null || NCIApplication.getCurrentUserContext()?.profile == null)
            Locale.getDefault().country else NCIApplication.getCurrentUserContext()?.profile?.countryCode.toString(),
            language
        )
    }

    private fun showLegalContentsError() {
        SnackBarUtil.getInstance().showTextMessage(false, NCIApplication.getStringResource(R.string.legal_contents_error))
        legalContentsLoading.postValue(false)
    }

    // Steps 0 to 3 refresh the view, step 4 reports success
    override fun showStep(step: Int) {
        // Any step outside 0 to 4 is ignored, and the ?. calls skip the update when no view is
        // attached.
        when (step) {
            0 -> {
                (mView as InvitationDetailView?)?.isLoading()
            }
            1 -> {
                (mView as InvitationDetailView?)?.isLoading()
            }
            2 -> {
                (mView as InvitationDetailView?)?.isLoading()
            }
            3 -> {
                (mView as InvitationDetailView?)?.isLoading()
            }
            4 -> {
                (mView as InvitationDetailView?)?.showDialog("success")
            }
        }
    }

    /**
     * EventBus delivers every GetDataEvent on the main thread to every subscriber here, so each
     * handler first checks its tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultLegalContents(event: GetDataEvent) {
        if (event.matchesTag("GET_LEGAL_CONTENTS")) {
            var containsLegalContents = false
            // A null payload ends the handler without an error message and without changing
            // legalContentsLoading.
            val legalContentsResponse = event.data as LegalContents?
            if (legalContentsResponse != null) {
                // Contents are kept only on success with a non-empty list. Example: a successful
                // reply with an empty list still shows the legal-contents error and posts false.
                if (event.isSuccess && event.data != null) {
                    val legalContentList = legalContentsResponse.legalContents
                    if (legalContentList != null && !legalContentList.isEmpty()) {
                        (event.data as LegalContents?)?.let { setLegalContents(it) }
                        containsLegalContents = true
                    }
                }
                if (!containsLegalContents) {
                    showLegalContentsError()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultLegalContentUpdateEvent(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_LEGAL_CONTENT")) {
            if (event.isSuccess) {
                legalContentUpdated.postValue(true)
            }
            // Loading ends on both success and failure; only a success also flags the update.
            legalContentsLoading.postValue(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetLangCountryMapping(event: GetDataEvent) {
        if (event.matchesTag("GET_LANG_COUNTRY") && event.isSuccess) {
            // Stored even when the payload is null, and saveCountryLanguage then falls back to
            // locale values.
            langCountryAndGdpr = event.data as LangCountryAndGdpr?
            if (!BrandRegion.isJapan()) {
                saveCountryLanguage()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostProcessInvitationAccept(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_PROCESS_INVITATION_ACCEPT")) {
            NciLog.warn(logTag, "onResultPostProcessInvitation :: event = $event")

            if (event.isSuccess) {
                // A successful reply with no payload changes neither the id nor the step, but
                // loading is still cleared below.
                event.data?.let { data ->
                    with(data as InvitationStatusResponse) {
                        data.data?.attributes?.vehicleId?.let {
                            setVehicleId(it)
                        }
                        // Step 2 only refreshes the view through isLoading, and it runs even when
                        // the response has no vehicleId.
                        showStep(2)
                    }
                }
            } else {
                // Codes 403009, 403010 and 409001 go to the view as a warning, and 409009 goes to
                // errorCode. Any other code, including a missing one, shows the generic snackbar.
                if (event.error?.code != null && (event.error?.code.equals("403009") || event.error?.code.equals("403010") || event.error?.code.equals("409001"))) {
                    (mView as InvitationDetailView).showWarning(event.error?.code.toString())
                } else {
                    if (event.error?.code != null && event.error?.code.equals("409009")) {
                        errorCode.postValue("409009")
                    } else {
                        SnackBarUtil.getInstance()
                            .showTextMessage(false, NCIApplication.getStringResource(R.string.generic_error))
                    }
                }
            }
            // Runs for every reply with this tag, whether it succeeded or failed.
            loading.postValue(false)
        }
    }

    private fun sendAcceptInvitation(acceptInvitationRequest: AcceptInvitationRequest) {
        val serviceRegistry = BaseApplication.getInstance().appComponent as ServiceRegistry
        // Without a user id the request is not sent and nothing is reported.
        NCIApplication.getInstance().userId?.let {
            serviceRegistry.getAnalyticsService().acceptInvitation(it, acceptInvitationRequest)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultOtpInit(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_OTP_INIT")) {
            if (event.isSuccess) {
                // Moves from step 0 to step 1 only; any other step, or a null step, is left
                // unchanged.
                getInvitationStep()?.let {
                    if (it == 0) {
                        showStep(1)
                    }
                }
                val date = NCIApplication.getInstance().bridge
                // The current date is formatted as a UTC string and parsed back, and the parsed
                // date's milliseconds are stored on the bridge as the invitation's last-clicked
                // time.
                DateTimeUtils.formatDateUtc(DateTimeUtils.currentDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'").let {
                    DateTimeUtils.parseDate(it, "yyyy-MM-dd'T'HH:mm:ss.SSSZ").time
                }.let {
                    date.setInvitationLastClickedTime(it)
                }
                SnackBarUtil.getInstance().showLong(true, NCIApplication.getStringResource(R.string.otp_sent_success))
                NciLog.warn(logTag, "onResultUpdateDelegatedUser = $event")
                otpState.postValue(true)

            } else {
                // Error 409002 is handled like a successful OTP request
                if (TextUtils.equals(event.error?.code, "409002")) {
                    getInvitationStep()?.let {
                        if (it == 0) {
                            showStep(1)
                        }
                    }
                    // Observers see this the same way as a success, but the message says the OTP
                    // was already sent and the last-clicked time is not updated.
                    otpState.postValue(true)
                    SnackBarUtil.getInstance().buildLongSnackBar(false, NCIApplication.getStringResource(R.string.otp_already_sent))?.show()
                } else {
                    otpState.postValue(false)
                    SnackBarUtil.getInstance()
                        .showLong(false, NCIApplication.getStringResource(R.string.generic_error))
                }

            }
            // Posted for every reply with this tag, whatever the outcome.
            otpInitDone.postValue(true)
        }
    }

    private fun sendOtpInit(otpInit: OtpInit) {
        // Reset first, so a later true value comes from this request's reply.
        otpState.postValue(false)
        val serviceRegistry = BaseApplication.getInstance().appComponent as ServiceRegistry
        // Without a user id the request is not sent and otpState stays false.
        NCIApplication.getInstance().userId?.let {
            serviceRegistry.getAnalyticsService().requestOtp(it, otpInit)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetOwnershipForVehicle(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_OWNERSHIP_FOR_SECONDARY_USER")) {
            NciLog.warn(logTag, "onResultGetOwnershipForVehicle = " + (event.data as OwnershipStatus?)?.data?.attributes?.status)
            if (event.isSuccess) {
                // A missing status posts null to observeOtp subscribers.
                ownershipStatus.postValue((event.data as OwnershipStatus?)?.data?.attributes?.status)
            } else {
                SnackBarUtil.getInstance().showTextMessage(false, NCIApplication.getStringResource(R.string.ownership_status_error))
            }
            // Loading ends for both outcomes.
            loading.postValue(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetVehicles(event: GetDataEvent) {
        // The event is ignored when no view is attached or the request failed.
        if (event.matchesTag("EVENT_GET_USER_VEHICLES") &&
            mView != null && event.isSuccess) {
            // Example: a non-null CarsModel with data, while vehicleFlowEnabled is false, sets the
            // launched-from-invitation flag and shows the success dialog. If showConfirmation
            // enabled the flow, or the data is missing, openInvitation receives the stored
            // vehicleStatus instead.
            if (event.data != null && (event.data as CarsModel).data != null && !vehicleFlowEnabled) {
                NCIApplication.getInstance().bridge.setLaunchedFromInvitation(true)
                showStep(4)
            } else {
                (mView as InvitationDetailView).openInvitation(vehicleStatus)
            }
        }
    }
}
