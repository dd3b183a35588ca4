package svt.cardview

import org.valmedex.service.nci.profile.model.PhoneNumberVerification

/**
 * The stolen-vehicle tracking card on the dashboard, as its model drives it.
 */
interface CardListener {
    fun setCardVisible(visible: Boolean)

    fun onPhoneVerificationResult(phoneNumberVerification: PhoneNumberVerification)

    fun setIndeterminateState(indeterminate: Boolean)

    fun showErrorSnackbar()
}
