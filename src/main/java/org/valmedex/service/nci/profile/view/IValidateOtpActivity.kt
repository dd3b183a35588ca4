package org.valmedex.service.nci.profile.view

import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.profile.model.PinCodeStatus

/**
 * Declares the callbacks, beyond ScreenContract, through which an OTP validation screen learns the
 * OTP status and verification outcomes.
 */
interface IValidateOtpActivity : ScreenContract {
    fun otpInitSuccess()
    fun otpFailed()
    fun otpAlreadyGenerated()
    fun updateUIOnOtpStatus(data: PinCodeStatus)
    fun phoneNumberAlreadyVerified()

}
