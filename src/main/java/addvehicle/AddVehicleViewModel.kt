/*
 * Drives the add-vehicle flow by sending requests through ServiceRegistry services and handling
 * their results, which arrive as GetDataEvent objects on EventBus subscribers that each filter by
 * tag. A VIN check stores the returned VehicleIdentity and sets vinValid. A proof-of-presence init
 * stores a PopPayload and advances the screen. Linking posts the LinkUserVehicle and, on success,
 * copies server attributes back into it. Legal-content results drive legalDialog, and step 3 calls
 * fetchUserData, while the EVENT_GET_USER_VEHICLES result starts the next activity. State lives in
 * private fields set by one subscriber and read by later getters, so those getters return null or
 * empty values until the matching result has arrived.
 */
package addvehicle

import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import resources.R
import app.telemetry.VehicleEventLogger
import app.ui.SnackBarUtil
import app.ui.StartNextActivityUtils
import app.util.BrandRegion
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.accountcreation.model.LangCountryAndGdpr
import org.valmedex.service.nci.accountcreation.model.LegalContents
import org.valmedex.service.nci.accountcreation.model.VehicleCompatibility
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicle
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicleResponse
import org.valmedex.service.nci.addvehicle.model.Otp
import org.valmedex.service.nci.addvehicle.model.PairingMethod
import org.valmedex.service.nci.addvehicle.model.PopPayload
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import screen.AddVehicleScreen
import java.util.Locale

class AddVehicleViewModel : CoreViewModel<AddVehicleScreen>(), AddVehicleOtpView {
    companion object {}

    /**
     * Set when a link request is sent. Zero means no request has been timed yet, and then the
     * elapsed time that gets logged is 0.
     */
    private var startTime: Long = 0
    /**
     * Returned by observeError. It is set true while fetchUserData or a link request runs, and set
     * false by the vehicle-list, link and legal-update result handlers.
     */
    private val loading = MutableLiveData<Boolean>()
    /**
     * Returned by observeLoading. It becomes true once legal contents are stored or an update
     * succeeds, and false when contents are missing.
     */
    private val legalDialog = MutableLiveData<Boolean>()
    /**
     * Returned by observeOtpRequest, and holds the outcome of the last VIN validation.
     */
    private val vinValid = MutableLiveData<Boolean>()
    /**
     * Returned by observeVerification and written by setOtpCode.
     */
    private val pairingMessage = MutableLiveData<String>()

    private var otp: Otp? = null
    /**
     * Kept by linkVehicle so that a successful link result can fill in vin, userId and role.
     */
    private var linkUserVehicle: LinkUserVehicle? = null

    /**
     * Both onViewCreated overloads lead to onViewCreatedInternal, which hands the cast screen to
     * the base class. A view of any other type throws ClassCastException.
     */
    override fun onViewCreated(view: ScreenContract) {
        onViewCreatedInternal(view as AddVehicleScreen)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetLangCountryMapping(event: GetDataEvent) {
        // Every subscriber here receives every GetDataEvent, so each one checks its tag first.
        // Failed events are ignored, so langCountryAndGdpr changes only on a successful mapping
        // result.
        if (event.matchesTag("GET_LANG_COUNTRY") && event.isSuccess) {
            langCountryAndGdpr = event.data as LangCountryAndGdpr?
            loadCountryAndLanguage()
        }
    }

    /**
     * Passes a country and language pair to the storage service's showFieldError. It uses the
     * loaded mapping when there is one, and otherwise a pair built from the device locale and the
     * profile.
     */
    private fun loadCountryAndLanguage() {
        if (langCountryAndGdpr != null) {
            (NCIApplication.getInstance().getAppComponent() as ServiceRegistry).getStorageService().showFieldError(
                langCountryAndGdpr!!.country,
                langCountryAndGdpr!!.language
            )
        } else {
            // With no mapping loaded, the device language is mapped to a supported language and
            // upper-cased. The device country is used unless the profile has a country code.
            val valmedexLanguage = CountriesFactory.getInstance().getValmedexSupportedLanguage(
                Locale.getDefault().language
            )
            // If the factory returns "fr", language becomes "FR", upper-cased with the root locale
            // so the result does not depend on the device's own case rules.
            val language = valmedexLanguage.uppercase(Locale.ROOT)
            // Locale.country is never null, though it may be empty, so the country!! below cannot
            // throw.
            var country = Locale.getDefault().country
            // A profile country code, when present, overrides the device country.
            if (NCIApplication.getCurrentUserContext()?.profile?.countryCode != null) country =
                NCIApplication.getCurrentUserContext()?.profile?.countryCode.toString()
            (NCIApplication.getInstance().appComponent as ServiceRegistry).storageService.showFieldError(
                country!!,
                language
            )
        }
    }

    /**
     * Returns the first avn entry of the stored identity, falling back to the first rgdc entry. It
     * returns null when no identity is stored or both lists are null or empty. For example, avn []
     * and rgdc ["X", "Y"] give "X".
     */
    override fun getPhoneNumber(): String? {
        val identity = vehicleIdentity
        if (identity != null) {
            val pairingMethods = identity.pairingMethods
            val avn = pairingMethods.avn
            if (avn != null && !avn.isEmpty()) {
                return avn[0]
            }
            val rgdc = pairingMethods.rgdc
            if (rgdc != null && !rgdc.isEmpty()) {
                return rgdc[0]
            }
        }
        return null
    }

    /**
     * Stores the VIN so getVehicleVin can answer before validation returns. A null vin or method
     * throws NullPointerException at the !! operators.
     */
    override fun requestOtp(vin: String?, method: String?) {
        pendingVin = vin
        (NCIApplication.getInstance().appComponent as ServiceRegistry).messagingService.validateVin(vin!!, method!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultVinValidation(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_VALIDATION_EVENT")) {
            // The identity is stored even when the check below fails, so getVehicleVin then
            // returns its VIN. The check passes only when getPhoneNumber's value equals the
            // MILEAGE name, ignoring case. A null value fails, because a null receiver compared
            // with a non-null string gives false.
            vehicleIdentity = event.data as VehicleIdentity?
            if (getPhoneNumber().equals(PairingMethod.MILEAGE.toString(), true)) {
                vinValid.value = true
                // The screen is updated only while mView is attached.
                if (mView != null) (mView as AddVehicleScreen).showVehicleIdentity(vehicleIdentity)
            } else {
                SnackBarUtil.getInstance().showLongRes(false, R.string.pairingMethodUnsupported)
                vinValid.value = false
            }
        }
    }

    /**
     * Chooses a country: the profile country code when the profile has one, and otherwise the
     * device country. It then returns the baseUrl of the first compatibility whose code equals
     * that country. It returns an empty string when nothing matches or no list has arrived. For
     * example, "DE" with entries ("FR", _, a) and ("DE", _, b) returns b.
     */
    override fun getOtpCode(): String? {
        var country = Locale.getDefault().country
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()
                ?.profile != null
        ) {
            country =
                if (NCIApplication.getCurrentUserContext()?.profile?.countryCode != null) {
                    NCIApplication.getCurrentUserContext()?.profile?.countryCode
                        .toString()
                } else {
                    Locale.getDefault().country
                }
        }
        NciLog.warn("AddVehicleViewModel", " Country =$country")
        val compatibilities = vehicleCompatibilities
        if (compatibilities != null) {
            for (compatibility in compatibilities) {
                // Destructuring takes the first and third components of each VehicleCompatibility.
                val (cc, _, baseUrl) = compatibility
                if (TextUtils.equals(cc, country)) {
                    NciLog.warn("AddVehicleViewModel", " filtered  vehicle URL =$baseUrl")
                    return baseUrl
                }
            }
        }
        return ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultVehicleCompat(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_VEHICLE_COMPAT")) {
            // A failed or empty result leaves any earlier list in place.
            if (event.isSuccess && event.data != null) {
                NciLog.warn("AddVehicleViewModel", " onResultVehicleCompat =" + event.data)
                vehicleCompatibilities =
                    event.data as  List<VehicleCompatibility>?
            }
        }
    }

    /**
     * Does nothing without a logged-in user.
     */
    private fun fetchUserData() {
        if (NCIApplication.hasLoggedInUser()) {
            loading.value = true
            (NCIApplication.getInstance().appComponent as ServiceRegistry).trackingService.removeVehicle(NCIApplication.getCurrentUserId())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetVehicleList(vehicleListDataEvent: GetDataEvent) {
        if (vehicleListDataEvent.matchesTag("EVENT_GET_USER_VEHICLES")) {
            // The next activity starts and loading clears whether or not the fetch succeeded. The
            // user's vehicles are replaced only on success.
            StartNextActivityUtils.startNextActivity(NCIApplication.getInstance())
            loading.value = false
            if (vehicleListDataEvent.isSuccess) {
                NCIApplication.getCurrentUserContext()?.vehicles =
                    (vehicleListDataEvent.data as List<Vehicle>?)
            }
        }
    }

    private fun onLegalContentsMissing() {
        SnackBarUtil.getInstance().showTextMessage(
            false,
            NCIApplication.getStringResource(R.string.legalContentsUnavailable)
        )
        // If mView is null, the safe call yields null and the !! throws.
        if ((mView as AddVehicleScreen?)?.isViewActive()!!) legalDialog.value = false
    }

    private var pendingVin: String? = null

    private var vehicleIdentity: VehicleIdentity? = null

    private var vehicleCompatibilities: List<VehicleCompatibility>? = null

    override fun observeError(): LiveData<Boolean> {
        return loading
    }

    override fun observeLoading(): LiveData<Boolean> {
        return legalDialog
    }

    override fun observeOtpRequest(): LiveData<Boolean> {
        return vinValid
    }

    /**
     * When an add-vehicle failure has an HTTP status whose text equals this value, the
     * unauthorized message is shown. Other statuses show no message.
     */
    private var retryErrorCode = "401"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultAddVehicleEvent(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_ADD_VEHICLE")) {
            // Milliseconds since submitLinkVehicle recorded startTime, or 0 when no link was
            // timed.
            val elapsed = if (startTime != 0L) SystemClock.elapsedRealtime() - startTime else 0
            if (event.isSuccess) {
                val linkUserVehicleResponse = event.data as LinkUserVehicleResponse?
                if (linkUserVehicleResponse != null) {
                    // Server attributes are copied into the stored request. If linkVehicle was
                    // never called, the safe calls skip the copy.
                    val attributes = linkUserVehicleResponse.data.attributes
                    linkUserVehicle?.vin = attributes.vin
                    linkUserVehicle?.userId = attributes.userId
                    linkUserVehicle?.role = attributes.role
                }
                if (mView != null) (mView as AddVehicleScreen).proceed()
                VehicleEventLogger.instance.logAddVehicleSuccess(elapsed)
            } else if (TextUtils.equals(
                    event.error.code,
                    "401005"
                )
                && (BrandRegion.isJapan() || NCIApplication.isNissanAsr())
            ) {
                // Error 401005 in either region check gets its own message, and the status-code
                // check below is skipped.
                VehicleEventLogger.instance.logAddVehicleError(elapsed)
                SnackBarUtil.getInstance().showLongRes(false, R.string.addVehicleLinkError)
            } else {
                VehicleEventLogger.instance.logAddVehicleError(elapsed)

                if (TextUtils.equals(
                        event.error.httpStatusCode.toString(),
                        retryErrorCode
                    )
                ) SnackBarUtil.getInstance().showResMessage(false, R.string.addVehicleUnauthorized)
            }
            // Reached on every branch, so the loading flag set by submitLinkVehicle is always
            // cleared.
            loading.value = false
        }
    }

    override fun observeResend(): LiveData<Boolean?> {
        return popInitialized
    }

    private var popPayload: PopPayload? = null
    /**
     * Returned by observeResend, and holds whether the last proof-of-presence init succeeded.
     */
    private val popInitialized = MutableLiveData<Boolean?>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPopInit(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_POP_INIT_EVENT")) {
            popInitialized.value = event.isSuccess
            if (event.isSuccess) {
                // setStep(0) makes the screen proceed when one is attached.
                popPayload = event.data as PopPayload?
                setStep(0)
            }
        }
    }

    fun onViewCreatedInternal(view: AddVehicleScreen) {
        super.onViewCreated(view)
    }

    override fun onViewCreated(o: Any) {
        onViewCreatedInternal(o as AddVehicleScreen)
    }

    /**
     * Prefers the validated identity's VIN over the VIN passed to requestOtp, and returns null
     * when neither exists.
     */
    override fun getVehicleVin(): String? {
        if (vehicleIdentity != null) return vehicleIdentity!!.vin
        if (pendingVin != null) return pendingVin
        return null
    }

    /**
     * Returns the pop UUID from the proof-of-presence payload, or null before a successful init.
     */
    override fun getEmail(): String? {
        return popPayload?.popUuid
    }

    override fun linkVehicle(linkUserVehicle: LinkUserVehicle) {
        this.linkUserVehicle = linkUserVehicle
        submitLinkVehicle()
    }

    private fun submitLinkVehicle() {
        val userVehicle = linkUserVehicle
        // When no request is stored, nothing is sent and loading stays unchanged.
        if (userVehicle != null) {
            loading.value = true
            val serviceManager = NCIApplication.getInstance().getAppComponent()
            (serviceManager as ServiceRegistry).getMessagingService().linkUserVehicle(userVehicle)
            // startTime is taken after the call is issued, and onResultAddVehicleEvent measures
            // elapsed time from this point.
            startTime = SystemClock.elapsedRealtime()
        }
    }

    private fun submitLegalUpdates(legalContentUpdates: LegalContentUpdates) {
        (NCIApplication.getInstance().getAppComponent() as ServiceRegistry).getLocalizationService()
            .updateLegalContents(legalContentUpdates)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultLegalContentUpdateEvent(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_LEGAL_CONTENT")) {
            if (event.isSuccess) if ((mView as AddVehicleScreen).isViewActive()) legalDialog.value =
                true
            // postValue queues the update for the main thread instead of setting it at once, so it
            // takes effect after this handler returns.
            loading.postValue(false)
        }
    }

    private var legalContents: LegalContents? =
        null
    private var langCountryAndGdpr: LangCountryAndGdpr? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultLegalContents(event: GetDataEvent) {
        if (event.matchesTag("GET_LEGAL_CONTENTS")) {
            // Contents count as missing on a failed event, null data, or a null or empty
            // legalContents list. Any of these shows the unavailable message and may set
            // legalDialog to false.
            if (!event.isSuccess || event.data == null || (event.data as LegalContents?)!!.legalContents == null || (event.data as LegalContents?)!!.legalContents!!.isEmpty()) {
                onLegalContentsMissing()
            } else handleLegalContents(event.data as LegalContents?)
        }
    }

    private fun handleLegalContents(legalContents: LegalContents?) {
        this.legalContents = legalContents
        if ((mView as AddVehicleScreen?)?.isViewActive()!!) legalDialog.value = true
    }

    override fun getLegalContents(): LegalContents? {
        return legalContents
    }

    override fun setOtpAttempts(attempts: Int) {
        if (mView != null) (mView as AddVehicleScreen).showOtpAttempts(attempts)
    }

    override fun updateLegalContents(legalContentUpdates: LegalContentUpdates) {
        submitLegalUpdates(legalContentUpdates)
    }

    override fun getOtp(): Otp? {
        return otp
    }

    override fun observeVerification(): LiveData<String> {
        return pairingMessage
    }

    override fun setOtp(otp: Otp) {
        this.otp = otp
    }

    override fun setVehicleIdentity(vehicleIdentity: VehicleIdentity) {
        this.vehicleIdentity = vehicleIdentity
    }

    /**
     * Does nothing without a user id or a VIN. Otherwise it starts proof of presence, and the
     * result reaches onResultPopInit.
     */
    override fun setCredentials(pairingMethod: String, vin: String?) {
        if (NCIApplication.getInstance().userId == null || vin == null) return
        (NCIApplication.getInstance().appComponent as ServiceRegistry).messagingService.postProofOfPresenceInit(
            NCIApplication.getInstance().userId,
            vin,
            pairingMethod
        )
    }

    override fun setOtpCode(otp: String?) {
        pairingMessage.value = otp
    }

    override fun setStep(step: Int) {
        // Steps 0 to 2 advance the screen, step 3 runs fetchUserData, and any other value is
        // ignored.
        when (step) {
            0, 1, 2 -> if (mView != null) {
                (mView as AddVehicleScreen).proceed()
            }

            3 -> fetchUserData()
            else -> {}
        }
    }

    /**
     * Runs only while no language-country mapping is loaded. Unlike loadCountryAndLanguage, it
     * upper-cases the raw device language without the factory mapping and sends the pair to
     * showMessage.
     */
    override fun clearErrors() {
        if (langCountryAndGdpr == null) {
            val language = Locale.getDefault().language.uppercase(Locale.ROOT)
            val controller = (NCIApplication.getInstance().appComponent as ServiceRegistry).storageService
            var country: String? = Locale.getDefault().country
            if (country!!.isNotEmpty()) country = Locale.getDefault().country
            else {
                // no country in the locale: take it from the language tag, e.g. "en-GB"
                val languages = Locale.getDefault().toLanguageTag().split("-").toTypedArray()
                // A tag with no second part leaves country null, so showMessage is skipped. The
                // second part can also be a script subtag, as in "zh-Hant-TW".
                country = if (languages.size >= 2) languages[1] else null
            }
            // A non-empty profile country code overrides any country taken from the locale.
            if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()
                    ?.profile != null && NCIApplication.getCurrentUserContext()
                    ?.profile?.countryCode != null && NCIApplication.getCurrentUserContext()
                    ?.profile?.countryCode?.isNotEmpty() == true
            ) {
                country =
                    NCIApplication.getCurrentUserContext()?.profile?.countryCode
                        .toString()
            }
            if (country != null) {
                controller.showMessage(country, language!!)
            }
        }
    }
}
