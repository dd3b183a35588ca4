/*
 * Holds an OTP-generation request and a device-registration request for a vehicle, sends them
 * through the user service, and turns the GetDataEvent results from the bus into LiveData for the
 * view. The override setters only store requests, a VIN and flags; showProgress sends the stored
 * OTP request and showPinPrompt sends the stored device request. The VIN comes from the stored vin
 * when isTermsAccepted() is true, otherwise from the current vehicle. A failed OTP send is retried
 * after ten seconds while canRetryOtp allows it, with retryCount shared between sendOtpRequest and
 * the OTP result handler.
 */
package app.evreza

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.events.EvreZaSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import resources.R
import app.ui.SnackBarUtil
import app.util.DateTimeUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.srp.model.GenerateDeviceRegisterRequest
import org.valmedex.service.nci.srp.model.GenerateOtpRequest
import srp.view.SrpPagesView
import app.evreza.SrpView

class EvreZaViewModel() : CoreViewModel<SrpPagesView>(), SrpView {
    /**
     * Written only by setCodeLength; a value of 1 stops OTP retries and skips handleResultCode(1)
     * after an OTP result.
     */
    var lastStatus: Int? = null
        private set
    /**
     * Set by setLoading and returned by isTermsAccepted, so it picks which VIN the send methods
     * use.
     */
    private var primaryUser: Boolean = false
    private var delegatedUse: Boolean = false
    /**
     * Exposed through getErrorLiveData: false while an OTP send is pending or after it finally
     * fails, true once a code is sent or still valid.
     */
    private val otpSent = MutableLiveData<Boolean>()
    private val loading = MutableLiveData<Boolean>()
    /**
     * Holds the device-registration conflict code, or "0" for any other failure, and is exposed
     * through getResultLiveData.
     */
    private val registrationError = MutableLiveData<String>()
    var vin: String? = null
        private set
    private var pendingDeviceRequest: GenerateDeviceRegisterRequest? = null
    /**
     * Counts OTP sends since the last reset; reset by a successful result, a final failure and
     * clearFields.
     */
    private var retryCount = 0

    companion object {}

    override fun getStatusLiveData(): LiveData<Boolean> = loading

    override fun getErrorLiveData(): LiveData<Boolean> = otpSent

    override fun clearFields() {
        retryCount = 0
        (mView as SrpPagesView?)?.showError("cancelled")
    }

    /**
     * Does nothing without a logged-in user; otherwise loading stays true until onGetVehicleList
     * handles an EVENT_GET_USER_VEHICLES event.
     */
    override fun navigateNext() {
        if (NCIApplication.hasLoggedInUser()) {
            loading.value = true
            (NCIApplication.getInstance().appComponent as INCIServiceManager)
                .getTrackingService()
                .removeVehicle(NCIApplication.userId())
        }
    }


    override fun hideKeyboard() {
        (mView as SrpPagesView?)?.showError("success")
    }


    override fun setEnabled(enabled: Boolean) {
        delegatedUse = enabled
    }

    private var pendingOtpRequest: GenerateOtpRequest? = null

    /**
     * Only stores the request; nothing is sent until showProgress is called.
     */
    override fun requestOtp(info: GenerateOtpRequest) {
        pendingOtpRequest = info
    }

    override fun setLoading(value: Boolean) {
        primaryUser = value
    }

    /**
     * Only stores the request; nothing is sent until showPinPrompt is called.
     */
    override fun registerDevice(info: GenerateDeviceRegisterRequest) {
        pendingDeviceRequest = info
    }

    override fun setCodeLength(value: Int) {
        lastStatus = value
    }

    override fun showError() {
        EventBus.getDefault().post(EvreZaSuccessEvent(true))
    }


    override fun showMessage(vin: String) {
        this.vin = vin
    }

    /**
     * Raises loading only on the first attempt, so retries keep the existing spinner; retryCount
     * grows only when a VIN exists and the request is scheduled.
     */
    private fun sendOtpRequest(request: GenerateOtpRequest) {
        otpSent.value = false
        if (retryCount == 0) {
            loading.value = true
        }
        val serviceRegistry = (BaseApplication.getInstance()
            .appComponent) as INCIServiceManager
        // Both later branches read the current vehicle's VIN, so the result is vin when
        // isTermsAccepted() is true, otherwise the current vehicle's VIN, or null without a user
        // context or vehicle.
        val vehicleVin = if (isTermsAccepted()) {
            vin
        } else if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()?.currentVehicle != null) {
            NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.vin
        } else {
            NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.vin
        }
        vehicleVin?.let {
            serviceRegistry.userService
                .scheduleOtpGeneration(
                    NCIApplication.getInstance().userId,
                    it, request
                )
            retryCount++
        }
        // With no VIN, nothing is sent and loading is cleared so the view does not wait on a
        // result.
        if (vehicleVin == null) {
            loading.value = false
        }
    }

    /**
     * Uses the same VIN choice as sendOtpRequest but touches no LiveData, so a missing VIN sends
     * nothing and reports nothing.
     */
    private fun sendDeviceRegisterRequest(request: GenerateDeviceRegisterRequest) {
        val serviceRegistry = (BaseApplication.getInstance()
            .appComponent) as INCIServiceManager
        val vehicleVin = if (isTermsAccepted()) {
            vin
        } else if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()?.currentVehicle != null) {
            NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.vin
        } else {
            NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.vin
        }
        vehicleVin?.let {
            serviceRegistry.userService
                .scheduleRegisterDevice(NCIApplication.getInstance().userId, it, request)
        }
    }

    override fun getResultLiveData(): LiveData<String> {
        return registrationError
    }

    /**
     * Example: after the first send retryCount is 1, after the second 2; a third failure sees 3
     * and stops, so at most three sends run while lastStatus is not 1.
     */
    private fun canRetryOtp(): Boolean {
        val status = lastStatus
        return retryCount < 3 && (status == null || status != 1)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetVehicleList(vehicleListDataEvent: GetDataEvent) {
        // Every GetDataEvent reaches all three subscribers, so each one filters by its own tag.
        if (vehicleListDataEvent.matchesTag("EVENT_GET_USER_VEHICLES")) {
            loading.value = false
            if (vehicleListDataEvent.isSuccess) {
                // On success the vehicle list is stored in the current user context before the
                // view's pages are cleared.
                NCIApplication.getCurrentUserContext()
                    ?.setVehicles(vehicleListDataEvent.data as List<Vehicle>)
                (mView as SrpPagesView).clearPages()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostDeviceRegistrationRequest(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_DEVICE_REGISTER")) {
            if (event.isSuccess) {
                handleResultCode(2)
            } else {
                // The three conflict codes pass through unchanged to registrationError; any other
                // failure shows a snackbar and posts "0".
                if (event.error.code == "409012") {
                    registrationError.value = "409012"
                } else if (event.error.code == "409011") {
                    registrationError.value = "409011"
                } else if (event.error.code == "409013") {
                    registrationError.value = "409013"
                } else {
                    SnackBarUtil.getInstance().showLong(
                        false,
                        NCIApplication.getStringResource(R.string.deviceRegistrationError)
                    )
                    registrationError.value = "0"
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostGenerateOtpRequest(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_OTP_GENERATION")) {
            if (event.isSuccess) {
                val formattedString = DateTimeUtils.formatDateUtc(
                    DateTimeUtils.currentDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'"
                )
                NCIApplication.getInstance().bridge.setOtpGeneratedTime(
                    DateTimeUtils.parseDate(
                        formattedString,
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
                    ).time
                )
                // The result code is applied only when lastStatus is not 1.
                val status = lastStatus
                if (status == null || status != 1) {
                    handleResultCode(1)
                }
                otpSent.value = true
                SnackBarUtil.getInstance().showLong(
                    true,
                    NCIApplication.getStringResource(R.string.otpSentMessage)
                )
                NciLog.warn("EvreZaViewModel", "onResultUpdateDelegatedUser = $event")
                loading.value = false
                // Reset so the next request shows loading again and gets a full set of retries.
                retryCount = 0
            } else if (TextUtils.equals(event.error.code, "409002")) {
                val status = lastStatus
                if (status == null || status != 1) {
                    handleResultCode(1)
                }
                otpSent.value = true
                SnackBarUtil.getInstance().buildLongSnackBar(
                    false,
                    NCIApplication.getStringResource(R.string.otpStillValidMessage)
                )?.show()
                NciLog.warn(
                    "EvreZaViewModel",
                    "onResultUpdateDelegatedUserAfterCodeStillValid = $event"
                )
                loading.value = false
            } else {
                // The retry calls showProgress, which resends whatever pendingOtpRequest holds
                // after the ten-second delay; loading stays true meanwhile.
                if (canRetryOtp()) {
                    viewModelScope.launch {
                        delay(10.seconds)
                        showProgress()
                    }
                } else {
                    otpSent.value = false
                    SnackBarUtil.getInstance().showLong(
                        false,
                        NCIApplication.getStringResource(R.string.otpGenerationError)
                    )
                    loading.value = false
                    retryCount = 0
                }
            }
        }
    }

    /**
     * Statuses 0, 1 and 2 all call isSubmitEnabled on the view; any other value does nothing.
     */
    fun handleResultCode(status: Int) {
        when (status) {
            0 -> (mView as SrpPagesView?)?.isSubmitEnabled()
            1,2 -> (mView as SrpPagesView?)?.isSubmitEnabled()
        }
    }

    override fun showPinPrompt() {
        pendingDeviceRequest?.let { sendDeviceRegisterRequest(it) }
    }

    override fun showProgress() {
        pendingOtpRequest?.let { sendOtpRequest(it) }
    }

    override fun isLoading(): Boolean {
        return delegatedUse
    }

    override fun isTermsAccepted(): Boolean {
        return primaryUser
    }
}
