/*
 * Drives the add-vehicle wizard screen. It keeps the VIN, the vehicle identity, legal contents and
 * a language/country mapping, and hands screen state to the view through LiveData flags. Work is
 * started through ServiceRegistry services or a OneID token refresh, and results come back as
 * EventBus GetDataEvents on the main thread. Each @Subscribe handler receives every GetDataEvent
 * and acts only on its own tag. A view must be attached with attachView before events that reach
 * the non-null mView casts arrive.
 */
package addvehicle

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import resources.R
import app.response.ResponseStatus
import app.ui.SnackBarUtil
import app.util.BrandRegion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.accountcreation.model.LangCountryAndGdpr
import org.valmedex.service.nci.accountcreation.model.LegalContents
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates
import org.valmedex.service.nci.addvehicle.model.PairingMethod
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity
import org.valmedex.service.nci.ccs2.model.OwnershipStatus
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import wizardview.AddVehicleView
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The base class is parameterised with the imported wizardview.AddVehicleView, which every mView
 * cast uses, while the implemented interface is addvehicle.AddVehicleView, a different type with
 * the same simple name.
 */
class AddVehicleCcs2ViewModel : CoreViewModel<AddVehicleView>(), addvehicle.AddVehicleView {
    /**
     * Written only by setLegalContents, after a successful GET_LEGAL_CONTENTS event with non-empty
     * contents.
     */
    private var legalContents: LegalContents? = null
    /**
     * When non-null, updateCountryLanguage uses this mapping's country and language instead of the
     * device locale.
     */
    private var langCountry: LangCountryAndGdpr? = null
    // save car vin
    private var vin: String? = null
    // identity of the vehicle
    private var vehicleIdentity: VehicleIdentity? = null
    // public calls observe these changing values
    private val loading = MutableLiveData<Boolean>()
    /**
     * Exposed through observeVehicle. It is set true when legal contents arrive and false on a
     * load error or after any EVENT_POST_LEGAL_CONTENT result.
     */
    private val legalContentsLoading = MutableLiveData<Boolean>()
    /**
     * Exposed through observeError and only ever set true, on a successful legal-content post
     * while the view is active.
     */
    private var legalContentUpdateResult = MutableLiveData<Boolean>()
    /**
     * Carries the ownership status string from the server, or defaultErrorMessage on a failure
     * whose code is not 403000.
     */
    private val ownershipStatus = MutableLiveData<String>()
    /**
     * Set true only by showProgress; nothing in this class resets it.
     */
    private var confirmation = MutableLiveData<Boolean>()
    private var defaultErrorMessage = "SOMETHING_WENT_WRONG"
    private var tag = "AddVehicleCCS2ViewModel"

    override fun onViewCreated(view: ScreenContract) {
        super.onViewCreated(view)
    }

    private fun registerVehicleId(vin : String, vehicleIdType :String){
        var serviceRegistry = BaseApplication.getInstance().appComponent as ServiceRegistry

        serviceRegistry.analyticsService.addSharing(vin, vehicleIdType)
    }

    /**
     * Loading is switched on here; the outcome is either vehicle registration, navigation, or
     * logout.
     */
    private fun refreshOneIdToken(shouldRegisterVehicleId: Boolean) {
        // LiveData.setValue must run on the main thread, so callers must be on it; the coroutine
        // below never touches loading.
        loading.value = true
        NciLog.error(tag , "ONEID refreshTokenFormUrl() called");
        val oneIdLoginRepository = OneIdLoginRepositoryImpl(OneIdApis.instance.envLoginApi,
                OneIdApis.instance.loginApi, NCIApplication.getInstance2().bridge)
        // A standalone scope, so this work is not cancelled when the ViewModel is cleared; the
        // view is reached through a nullable cast.
        CoroutineScope(Dispatchers.IO)
                .launch {
                    var response = oneIdLoginRepository.refreshToken(KmrRefreshTokenRequest("openid profile vehicles"))
                    if(response?.status == ResponseStatus.SUCCESS){
                        if (shouldRegisterVehicleId) {
                            getVehicleVin()?.let{ vin ->
                                registerVehicle(vin, NCIApplication.vinIdType)
                            }
                        } else {
                            // The refresh flag is cleared only on this branch, before moving the
                            // wizard on.
                            NCIApplication.getInstance2().bridge.isShouldRefreshToken = false
                            // Navigation touches the UI, so it switches from the IO dispatcher to
                            // Main.
                            withContext(Dispatchers.Main) {
                                (mView as AddVehicleView?)?.navigateNext()
                            }
                        }
                    }else{
                        // Any status other than SUCCESS, including a null response, logs the user
                        // out.
                        NCIApplication.getInstance2()?.logout(true)
                    }
        }
    }

    private fun sendPairingMethod(pairingMethod: String) {
        loading.value = true

        val serviceRegistry = NCIApplication.getInstance2().appComponent as ServiceRegistry
        // With no VIN set, nothing is sent and loading stays true until another handler clears it.
        getVehicleVin()?.let{ vin ->
            serviceRegistry.messagingService.addVehicleWithPairing(NCIApplication.getInstance2().userId, vin, pairingMethod)
        }
    }

    private fun postLegalContentUpdate(update: LegalContentUpdates) {
        val serviceRegistry = NCIApplication.getInstance2().appComponent as ServiceRegistry
        serviceRegistry.localizationService.updateLegalContents(update)
    }

    private fun updateCountryLanguage() {
        val serviceRegistry = NCIApplication.getInstance2().appComponent as ServiceRegistry

        // A mapping from GET_LANG_COUNTRY takes precedence over locale and profile data.
        if (langCountry != null) {
            langCountry?.let { langCountryAndGdpr ->
                serviceRegistry.storageService.showFieldError(langCountryAndGdpr.country, langCountryAndGdpr.language)
            }
        } else {
            // Locale.ROOT keeps uppercasing independent of device language rules.
            val language : String = CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().language).uppercase(Locale.ROOT)
            var country : String = Locale.getDefault().country

            // The profile country overrides the device one; for example, locale en_GB with profile
            // code "FR" gives country "FR".
            if (NCIApplication.getCurrentUserContext()?.profile?.countryCode != null)
                country = NCIApplication.getCurrentUserContext()?.profile?.countryCode.toString()

            serviceRegistry.storageService.showFieldError(country, language)
        }
    }

    // region Legal Contents

    private fun showLegalContentsError() {
        // The snackbar is shown whether or not the view is active; only the LiveData update is
        // gated.
        val errorMessage = NCIApplication.getStringResource(R.string.legal_contents_error)

            SnackBarUtil.getInstance().showTextMessage(false, errorMessage)

        // Non-null cast: throws if no view is attached.
        if ((mView as AddVehicleView).isViewActive()) {
            legalContentsLoading.setValue(false)
        }
    }

    private fun setLegalContents(legalContents: LegalContents) {
        this.legalContents = legalContents

        if ((mView as AddVehicleView).isViewActive()) {
            legalContentsLoading.setValue(true)
        }
    }
    // endregion

    // region Getters
    override fun getLegalContents(): LegalContents? {
        return legalContents
    }

    override fun getVehicleVin(): String? {
        return vin
    }

    override fun observeOtpState(): LiveData<Boolean> {
        return confirmation
    }

    override fun isTermsAccepted(): Boolean {
        // Only the first gateway and first RVG method count. Gateways ["rvg"] with rvg ["otp"]
        // gives true, while gateways ["AVN","RVG"] gives false. The get(0) is reached only after
        // isNotEmpty passed, because && short-circuits.
        return vehicleIdentity?.gateways?.isNotEmpty() == true
                && vehicleIdentity?.gateways?.firstOrNull()?.equals("RVG", true) == true
                && vehicleIdentity?.pairingMethods?.rvg?.isNotEmpty() == true
                && vehicleIdentity?.pairingMethods?.rvg?.get(0)?.equals(PairingMethod.OTP.toString(), true) == true
    }

    override fun isVehicleValid(): Boolean {
        // True only when the first AVN pairing method equals OTP ignoring case; a null identity
        // gives false.
        return vehicleIdentity?.pairingMethods?.avn?.isNotEmpty() == true
                && vehicleIdentity?.pairingMethods?.avn?.firstOrNull()?.equals(PairingMethod.OTP.toString(),true) == true
    }

    override fun observeLoading(): LiveData<Boolean> {
        return loading
    }

    override fun observeVehicle(): LiveData<Boolean> {
        return legalContentsLoading
    }

    override fun observeError(): LiveData<Boolean> {
        return legalContentUpdateResult
    }

    override fun observeValidation(): LiveData<String> {
        return ownershipStatus
    }
    // endregion

    // region Public Methods

    override fun showProgress() {
        confirmation.value = true
    }

    /**
     * Without a logged-in user this does nothing.
     */
    override fun hideProgress() {
        if (NCIApplication.hasLoggedInUser()) {
            val serviceRegistry = NCIApplication.getInstance2().appComponent as ServiceRegistry
            serviceRegistry.trackingService.removeVehicle(NCIApplication.userId())
        }
    }

    override fun navigateNext() {
        (mView as AddVehicleView).navigateNext()
    }

    /**
     * Unlike updateCountryLanguage, this ignores langCountry and uses the raw locale language
     * without the supported-language lookup.
     */
    override fun clearErrors() {
        val language : String = Locale.getDefault().language.uppercase(Locale.ROOT)
        val serviceRegistry = NCIApplication.getInstance2().appComponent as ServiceRegistry

        var country : String = Locale.getDefault().country
        if (NCIApplication.getCurrentUserContext() != null) {
            if (NCIApplication.getCurrentUserContext()?.profile?.countryCode != null) {
                country = NCIApplication.getCurrentUserContext()?.profile?.countryCode.toString()
            }
        }

        serviceRegistry.storageService.showMessage(country, language)
    }

    override fun setVin(vin: String) {
        this.vin = vin
    }

    /**
     * A null identity is ignored, so the previous one stays in place.
     */
    override fun setVehicleIdentity(vehicleIdentity: VehicleIdentity?) {
        if (vehicleIdentity != null) {
            this.vehicleIdentity = vehicleIdentity
        }
    }

    override fun updateLegalContents(legalContentUpdates: LegalContentUpdates) {
        postLegalContentUpdate(legalContentUpdates)
    }

    override fun setVehicleName(pairingMethod: String) {
        sendPairingMethod(pairingMethod)
    }

    override fun setTermsAccepted(shouldRegisterVehicle: Boolean) {
        refreshOneIdToken(shouldRegisterVehicle)
    }

    fun registerVehicle(vin: String, vehicleIdType: String) {
        registerVehicleId(vin, vehicleIdType)
    }

    override fun setStep(step: Int) {
        when (step) {
            // Only steps 0, 1 and 3 advance; 2, 4, negatives and anything else take the fallback.
            0, 1, 3 -> (mView as AddVehicleView?)?.showNextStep()
            else -> (mView as AddVehicleView?)?.showFallbackStep()
        }
    }

    override fun setStepState(state: Int, complete: Boolean) {
        (mView as AddVehicleView?)?.updateStepState(state, complete)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultVehicles(event: GetDataEvent) {
        // The cast below throws if a matching event carries data of another type.
        if (event.matchesTag("EVENT_GET_USER_VEHICLES") && event.data != null) {
            val carsModel : CarsModel = event.data as CarsModel
            // The VIN count is updated only when the list is present, while setVehicles receives
            // the list even when it is null.
            carsModel.data?.let { vehicleProfiles ->
                NCIApplication.getInstance2().bridge.setVinCounts(vehicleProfiles.size)
            }
            NCIApplication.getCurrentUserContext()?.setVehicles((event.data as CarsModel).data)

            (mView as AddVehicleView?)?.navigateNext()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultLegalContentUpdateEvent(event: GetDataEvent) {
        // legalContentsLoading is cleared on both success and failure.
        if (event.matchesTag("EVENT_POST_LEGAL_CONTENT")) {
            if (event.isSuccess) {
                // This non-null cast runs only on success.
                if ((mView as AddVehicleView).isViewActive())
                    legalContentUpdateResult.setValue(true)
            }

            legalContentsLoading.setValue(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultLegalContents(event: GetDataEvent) {
        if (event.matchesTag("GET_LEGAL_CONTENTS")) {
            val input = event.data as LegalContents?
            if (input != null) {
                // An event whose data is null is ignored without showing any error.
                if (!event.isSuccess || event.data == null || input.legalContents.isNullOrEmpty()) {
                    showLegalContentsError()
                }
                else {
                    val legalContents = event.data as LegalContents?
                    if (legalContents != null) {
                        setLegalContents(legalContents)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostLinkUserVehicle(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_ADD_VEHICLE")) {
            NciLog.warn(tag, "onResultPostLinkUserVehicle = $event")
            // Success advances through setStep(1) and leaves loading as it is; only failure clears
            // it here.
            if (event.isSuccess) {
                setStep(1)
            } else {
                loading.value = false
            }
        }
    }

    /**
     * Five minutes, 300000 ms, measured from the bridge's appPopInitInitiatedTime.
     */
    private val ownershipRetryWindowMillis = TimeUnit.MINUTES.toMillis(5)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetOwnershipForVehicle(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_OWNERSHIP")) {
            NciLog.warn(tag, "onResultGetOwnershipForVehicle = $event")
            // Success posts the status (possibly null) and resets the timestamp to 0.
            if (event.isSuccess) {
                val input = event.data as OwnershipStatus?
                ownershipStatus.setValue(input?.data?.attributes?.status)

                NCIApplication.getInstance2().bridge.setAppPopInitInitiatedTime(0L)
            } else {
                // TextUtils.equals treats a null code as no match, so such failures post
                // defaultErrorMessage.
                if (TextUtils.equals(event.error?.code, "403000")) {
                    val appPopInitInitiatedTime = NCIApplication.getInstance2().bridge.appPopInitInitiatedTime
                    // Example: started at t, a 403000 at t+6 min (360000 > 300000) marks step 4,
                    // and at t+2 min marks step 3. A timestamp of 0 makes the elapsed time the
                    // full epoch value, so step 4 is marked.
                    if ((System.currentTimeMillis() - appPopInitInitiatedTime) > ownershipRetryWindowMillis) {
                        setStepState(4, false)
                    }else{
                        setStepState(3, false)
                    }
                } else {
                    ownershipStatus.setValue(defaultErrorMessage)
                }
            }

            // Loading is cleared for every EVENT_GET_OWNERSHIP outcome.
            loading.value = false
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetLangCountryMapping(event: GetDataEvent) {
        // Failed events leave langCountry unchanged; a successful event with null data clears it,
        // so updateCountryLanguage falls back to locale and profile.
        if (event.matchesTag("GET_LANG_COUNTRY") && event.isSuccess) {
            langCountry = event.data as LangCountryAndGdpr?
            if (!BrandRegion.isJapan()) {
                updateCountryLanguage()
            }
        }
    }
    // endregion

    // region ViewModel Interface Methods
    fun attachView(addVehicleView: AddVehicleView) {
        // Registers the view with the base class, then sets loading to false so observers start
        // from a defined value.
        super.onViewCreated(addVehicleView)
        loading.value = false
    }
    // endregion
}
