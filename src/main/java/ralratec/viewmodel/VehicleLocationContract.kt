/*
 * Declares the same single call as RalraTecStatusContract: requestSvtPhoneNumber.
 */
package ralratec.viewmodel

interface VehicleLocationContract {
    fun requestSvtPhoneNumber()
}
