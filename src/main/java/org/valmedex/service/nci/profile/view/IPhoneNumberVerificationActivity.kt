/*
 * Declares the callbacks a phone-verification screen adds to ScreenContract. They report OTP send
 * results, country-code lookup outcomes and error codes, toggle a layout's loading state, and
 * answer queries about the edited item and its input type.
 */
package org.valmedex.service.nci.profile.view

import com.google.android.material.textfield.TextInputEditText
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.profile.model.DialingCodeDataReceived

/**
 * Phone Verification View interface
 * **/
interface IPhoneNumberVerificationActivity : ScreenContract {
    fun showAlertBasedOnErrorCode(errorCode: String)
    fun addTextWatchers(textInputEditText: TextInputEditText)
    fun showOtpAlreadySentSnackbar()
    fun onCountryCodeRetrievedSuccessfully(data: DialingCodeDataReceived)
    fun onOtpSentSuccessfully()
    fun onCountryCodeNotRetrieved()
    fun isItemIdValid(): Boolean
    fun getEditTextInputType() :Int
    fun setIndeterminateStateForLayout(state: Boolean)


}
