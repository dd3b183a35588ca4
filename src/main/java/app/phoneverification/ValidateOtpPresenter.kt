/*
 * Runs the OTP validation screen: validateOtp asks the config service to check a code, and two
 * main-thread EventBus handlers turn tagged GetDataEvent results into view calls. The regenerate
 * handler maps success and two specific error codes to their own view callbacks, with a catch-all
 * failure. The validate handler maps every outcome onto a PinCodeStatus passed to
 * updateUIOnOtpStatus. getProfileService exposes validateOtpStatus to observers as read-only
 * LiveData.
 */
package app.phoneverification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.profile.model.PinCodeStatus
import org.valmedex.service.nci.profile.model.ValidateOtp
import org.valmedex.service.nci.profile.view.IValidateOtpActivity

/**
 * Presenter for the Validate Otp screen
 */
class ValidateOtpPresenter : CoreViewModel<IValidateOtpActivity>(), OtpValidationContract {

    /**
     * Kept as MutableLiveData privately and handed out only through the LiveData type, so
     * observers cannot post to it.
     */
    private val validateOtpStatus: MutableLiveData<Any> = MutableLiveData()

    private val generateOtpStatus: MutableLiveData<Any> = MutableLiveData()

    override fun validateOtp(userId: String, validateOtp: ValidateOtp) {
        val serviceRegistry: ServiceRegistry = NCIApplication.getInstance().appComponent as ServiceRegistry
        // Nothing but Unit comes back from this call; the presenter reacts to validation outcomes
        // only in onValidateOtpResult.
        return serviceRegistry.getConfigService().validateOtp(userId, validateOtp)
    }

    override fun getProfileService(): LiveData<Any> {
        return validateOtpStatus
    }

    /**
     * Result of the GenerateOtp api call
     *
     * @param generateOtpResult
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGenerateOtpResult(generateOtpResult: GetDataEvent) {
        // Matches the regenerate tag, not the EVENT_POST_GENERATE_OTP tag used by the phone-number
        // presenter, so this handler ignores that screen's OTP results.
        if (generateOtpResult.matchesTag("EVENT_POST_REGENERATE_OTP")) {
            if (generateOtpResult.isSuccess())
                mView.otpInitSuccess()
            else {
                // Branches are checked in order: 409002 and 409014 get dedicated callbacks, and
                // any other code, including a null one, falls through to otpFailed.
                when {
                    generateOtpResult.error.code == "409002" -> mView.otpAlreadyGenerated()
                    generateOtpResult.error.code == "409014" -> mView.phoneNumberAlreadyVerified()
                    else -> mView.otpFailed()
                }
            }
        }
    }

    /**
     * Result of the ValidateOtp api call
     *
     * @param validateOtpResultEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onValidateOtpResult(validateOtpResultEvent: GetDataEvent) {
        if (validateOtpResultEvent.matchesTag("EVENT_POST_VALIDATE_OTP")) {
            if (validateOtpResultEvent.isSuccess()) {
                mView.updateUIOnOtpStatus(PinCodeStatus.PIN_CODE_CORRECT)
            } else {
                // Example: error code 409011 shows PIN_CODE_INCORRECT and 409012 shows
                // PIN_CODE_EXPIRED, while a null or unlisted code shows PIN_CODE_FAILED, so the
                // view receives exactly one status per result.
                when {
                    validateOtpResultEvent.error.code == "409011" -> mView.updateUIOnOtpStatus(PinCodeStatus.PIN_CODE_INCORRECT)
                    validateOtpResultEvent.error.code == "409012" -> mView.updateUIOnOtpStatus(PinCodeStatus.PIN_CODE_EXPIRED)
                    else -> mView.updateUIOnOtpStatus(PinCodeStatus.PIN_CODE_FAILED)
                }
            }
        }
    }

}
