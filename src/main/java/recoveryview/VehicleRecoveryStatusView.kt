/*
 * Declares one callback that hands the screen a non-null phone number String.
 */
package recoveryview

interface VehicleRecoveryStatusView {
    fun onPhoneNumberReceived(phoneNumber: String)
}
